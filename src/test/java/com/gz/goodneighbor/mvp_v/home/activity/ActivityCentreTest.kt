package com.gz.goodneighbor.mvp_v.home.activity

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong.SuoyouHuodongFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** J19: the activity centre ("更多活动") lists all activities, newest first. */
class ActivityCentreTest : AppTest() {

    @Test
    fun activityCentreListsAllActivities() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(ActionActivity::class.java)
        val all = { centre.supportFragmentManager.fragments.filterIsInstance<SuoyouHuodongFragment>().firstOrNull() }
        waitUntil("the activities") { all()?.taskList?.isNotEmpty() == true }
        assertEquals(listOf("邻里冬至包饺子", "社区义诊", "中秋游园会"), all()!!.taskList.map { it.task_name })
        println("ActionActivity shows: " + visibleTexts(centre))
    }
}
