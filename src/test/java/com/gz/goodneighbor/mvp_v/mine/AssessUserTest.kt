package com.gz.goodneighbor.mvp_v.mine

import android.content.Intent
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J49: the user's own assessment (as the personal centre opens it for rank 4): header counts and the unreviewed tasks. */
class AssessUserTest : AppTest() {

    @Test
    fun assessmentShowsCountsAndUnreviewedTasks() {
        nextScreen(loginAs("13800000001", "123456"))
        val intent = Intent(MyApplication.context, MyAssessUserActivity::class.java)
            .putExtra("TitleName", "我的考核")
            .putExtra("userId", MyApplication.getApp().userInfo?.userId ?: "")
        val assess = start(MyAssessUserActivity::class.java, intent)
        waitUntil("the header") { assess.findViewById<TextView>(R.id.tv_assess_share_count).text.toString() == "236" }
        waitUntil("the unreviewed tasks") { visibleTexts(assess).contains("转发端午活动海报") }
        println("MyAssessUserActivity shows: " + visibleTexts(assess))
        val pager = assess.findViewById<ViewPager>(R.id.vp_assess_staff)
        assertEquals("未审核(1)", pager.adapter!!.getPageTitle(0))
        assertEquals("审核通过(2)", pager.adapter!!.getPageTitle(1))
        assertEquals("4", assess.findViewById<TextView>(R.id.tv_assess_peo_count).text.toString())
        assertTrue(visibleTexts(assess).contains("张晓梅"))
    }
}
