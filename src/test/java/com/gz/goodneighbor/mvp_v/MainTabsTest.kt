/*
 * Logs in, then starts the main activity with the intent the login screen launched, and checks
 * that there are four tabs. For each index it moves both the tab strip and the pager. It then
 * waits until that page's fragment shows the expected text from the server.
 */
package com.gz.goodneighbor.mvp_v

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The main screen's tabs, each showing its fragment filled from the server. */
class MainTabsTest : AppTest() {

    @Test
    fun eachTabShowsItsFragmentFilledFromTheServer() {
        val login = loginAs("13800000001", "123456")
        val main = start(MyMainActivity::class.java, nextScreen(login))
        val tabs = main.findViewById<CommonTabLayout>(R.id.stl_main)
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        assertEquals(4, tabs.tabCount)

        val expected = listOf("您的客户陈先生浏览了", "扫一扫", "热门活动", "张晓梅")
        for (i in 0 until tabs.tabCount) {
            // The tab strip and the pager are separate widgets, so both are set.
            tabs.currentTab = i
            pager.currentItem = i
            val fragment = (pager.adapter as FragmentPagerAdapter).getItem(i)
            // expected[i] lines up with tab i, and waitUntil polls until some visible text
            // contains it.
            waitUntil("tab $i filled") { visibleTexts(fragment.view!!).any { it.contains(expected[i]) } }
            println("tab $i (${fragment.javaClass.simpleName}): " + visibleTexts(fragment.view!!))
        }
    }
}
