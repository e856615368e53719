package com.gz.goodneighbor.mvp_v.home.activity

import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.HuodongBaomingActivity
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.SuoyouHuodongFragment
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.H5Activity
import com.gz.goodneighbor.widget.XListView.XListView
import org.junit.Assert.assertEquals
import org.junit.Test

/** J19: the activity centre ("更多活动") lists all activities, newest first; an activity opens its page and its sign-ups. */
class ActivityCentreTest : AppTest() {

    @Test
    fun activityCentreListsAllActivitiesAndOneOpensItsPage() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(ActionActivity::class.java)
        val all = { centre.supportFragmentManager.fragments.filterIsInstance<SuoyouHuodongFragment>().firstOrNull() }
        waitUntil("the activities") { all()?.taskList?.isNotEmpty() == true }
        assertEquals(listOf("邻里冬至包饺子", "社区义诊", "中秋游园会"), all()!!.taskList.map { it.task_name })
        println("ActionActivity shows: " + visibleTexts(centre))

        // Row 1 is the first activity (row 0 is the list's header).
        all()!!.view!!.findViewById<XListView>(R.id.first_two_xlv).performItemClick(null, 1, 1)
        val page = start(H5Activity::class.java, nextScreen(centre))
        waitUntil("the page's title") { page.findViewById<TextView>(R.id.toptitle_tv_title).text.isNotEmpty() }
        assertEquals("邻里冬至包饺子", page.findViewById<TextView>(R.id.toptitle_tv_title).text.toString())
        assertEquals("关闭", page.findViewById<TextView>(R.id.toptitle_tv_more).text.toString())
        assertEquals("报名信息", page.findViewById<TextView>(R.id.h5_tv_bottomtv).text.toString())

        page.findViewById<TextView>(R.id.h5_tv_bottomtv).performClick()
        val signUps = start(HuodongBaomingActivity::class.java, nextScreen(page))
        assertEquals("邻里冬至包饺子", signUps.findViewById<TextView>(R.id.toptitle_tv_title).text.toString())
    }
}
