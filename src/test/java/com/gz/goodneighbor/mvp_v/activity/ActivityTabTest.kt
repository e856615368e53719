package com.gz.goodneighbor.mvp_v.activity

import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J21: the activity tab of the main screen shows the server's activities (in random order) and its schemes, newest first. */
class ActivityTabTest : AppTest() {

    @Test
    fun activityTabShowsActivitiesAndSchemes() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 2
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ActivityFragment>().first()
        waitUntil("the activities") { tab.mActivitys.isNotEmpty() && tab.mSchemes.isNotEmpty() }
        println("ActivityFragment shows: " + visibleTexts(main))
        assertEquals(setOf("亲子烘焙课", "社区广场舞大赛", "周末相亲会", "义诊进社区"), tab.mActivitys.map { it.GOODS_NAME }.toSet())
        assertEquals("社区亲子活动策划方案", tab.mSchemes[0].NAME)
    }
}
