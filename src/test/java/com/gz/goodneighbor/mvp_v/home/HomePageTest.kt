/*
 * Logs in, starts the main screen and takes the home tab's CommunityFragment from the pager's
 * adapter. It waits until the banners, the big and small menus and the news list are all filled.
 * It then checks the leading items of each list by name, taps the first big-menu row and expects
 * NewsTypeActivity to be the activity started next.
 */
package com.gz.goodneighbor.mvp_v.home

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home tab shows the server's banners, entries and newest news; an entry opens its screen. */
class HomePageTest : AppTest() {

    @Test
    fun homeTabShowsBannersEntriesAndNewsAndAnEntryOpensItsScreen() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        // The fragment at position 0 of the main pager's adapter is the home tab, and the test
        // reads its lists directly.
        val home = (pager.adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("banners, entries and news") {
            home.mBannerList.isNotEmpty() && home.mBigMenuDatas.isNotEmpty() && home.mSmallMenuDatas.isNotEmpty() && home.mData.isNotEmpty()
        }
        // take(3) checks only the leading banners and small entries, so more of them further down
        // does not fail the test; the big menu is compared in full.
        assertEquals(listOf("社区邻里节", "积分兑好礼", "家庭保障指南"), home.mBannerList.take(3).map { it.ADVNAME })
        assertEquals(listOf("资讯海报", "课堂", "朋友圈", "任务", "签到"), home.mBigMenuDatas.map { it.NAME })
        assertEquals(listOf("专栏", "会员", "问答"), home.mSmallMenuDatas.take(3).map { it.NAME })
        assertEquals("家庭保障指南：三口之家怎么配保险", home.mData[0].NAME)
        assertEquals("社区邻里节本周六开幕", home.mData[1].NAME)

        val entries = home.mHeadView!!.findViewById<RecyclerView>(R.id.rv_community_big_menu)
        waitUntil("the entries laid out") { entries.findViewHolderForAdapterPosition(0) != null }
        entries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first big entry, 资讯海报, must start NewsTypeActivity, read from the main screen's
        // queue of started activities.
        assertEquals(NewsTypeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
