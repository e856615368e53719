package com.gz.goodneighbor.mvp_v.activity

import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsWebFragment
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The activity tab of the main screen shows the server's activities (in random order) with
 * their sign-up times and who joined, its three matchmaking menus and its schemes, newest first.
 */
class ActivityTabTest : AppTest() {

    private fun activityTab(mobile: String): Pair<MyMainActivity, ActivityFragment> {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs(mobile, "123456")))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 2
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ActivityFragment>().first()
        waitUntil("the activities") { tab.mActivitys.isNotEmpty() && tab.mSchemes.isNotEmpty() && tab.mMatchmakingInfoList.isNotEmpty() }
        return Pair(main, tab)
    }

    @Test
    fun activityTabShowsActivitiesMatchmakingMenusAndSchemes() {
        val (main, tab) = activityTab("13800000001")
        val texts = visibleTexts(main)
        println("ActivityFragment shows: $texts")
        assertEquals(setOf("亲子烘焙课", "社区广场舞大赛", "周末相亲会", "义诊进社区"), tab.mActivitys.map { it.GOODS_NAME }.toSet())
        assertTrue(texts.contains("报名时间：2024-06-01-2024-12-31"))
        assertTrue(texts.contains("2人参与2人是你客户"))
        assertEquals("我的相亲客户", main.findViewById<TextView>(R.id.tv_activity_matchmaking_title3).text.toString())
        assertEquals("社区亲子活动策划方案", tab.mSchemes[0].NAME)
        // The activities' and the matchmaking menus' share pages are served.
        assertTrue((tab.mActivitys.map { it.SHAREURL } + tab.mMatchmakingInfoList.map { it.SHAREURL }).all { status(it!!) == 200 })
    }

    /** An activity opens its detail (its description, summary and poster) for a member of the level it asks; its sign-up is priced to be ordered. */
    @Test
    fun activitySignUpIsPriced() {
        val (main, tab) = activityTab("13800000006")
        tab.mActivityAdapter!!.onItemClickListener.onItemClick(tab.mActivityAdapter, null, tab.mActivitys.indexOfFirst { it.ID == "act1" })
        val detail = start(GoodDetailsActivity::class.java, nextScreen(main))
        waitUntil("the activity") { detail.findViewById<TextView>(R.id.tv_good_details_name).text.isNotEmpty() }
        // 产品详情 and 规格参数 show the activity's description and its summary.
        val pages = { detail.mFragments.map { (it as GoodDetailsWebFragment).view?.findViewById<WebView>(R.id.mwv_good_detail)?.let { w -> shadowOf(w).lastLoadDataWithBaseURL?.data } } }
        waitUntil("the two tabs") { pages().size == 2 && pages().all { it != null } }
        assertTrue(pages()[0]!!.contains("裱花") && pages()[1]!!.contains("亲子一起做纸杯蛋糕"))
        detail.findViewById<View>(R.id.btn_good_details_share_buy).performClick()
        val affirm = start(AffirmOrderActivity::class.java, nextScreen(detail))
        val total = affirm.findViewById<TextView>(R.id.tv_affirm_order_total)
        waitUntil("the sign-up's price") { total.text.isNotEmpty() }
        assertEquals("合计： ¥ 49.00", total.text.toString())

        // Its poster is made of the activity's poster picture.
        val poster = openPoster(detail, detail.findViewById(R.id.btn_good_details_share_post))
        assertEquals(200, status(poster.mPostBean!!.imageUrl!!))
    }

    /** A scheme (a campaign strategy, not a news item) opens its detail for a member of the level it asks. */
    @Test
    fun schemeOpensItsDetail() {
        val (main, tab) = activityTab("13800000006")
        tab.mActivitSchemeAdapter!!.onItemClickListener.onItemClick(tab.mActivitSchemeAdapter, null, 0)
        val detail = start(NewsDetailsActivity::class.java, nextScreen(main))
        val web = detail.findViewById<WebView>(R.id.mwv_new_detail_content)
        waitUntil("the scheme") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("社区亲子活动策划方案"))
    }
}
