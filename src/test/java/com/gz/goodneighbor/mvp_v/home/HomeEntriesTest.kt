/*
 * Visits every small-menu entry and every banner of the home tab and records which activity each
 * one starts. follow drains the main activity's started intents, takes the first one with a
 * component and records its simple class name under the entry's name. It then starts that activity
 * and keeps any web view the activity holds. At the end the whole map is compared with the
 * expected targets, and each kept web view must load an address answering 200.
 */
package com.gz.goodneighbor.mvp_v.home

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Every entry and banner of the home tab opens the screen its code names, and that screen starts; the pages its web views load are served. */
class HomeEntriesTest : AppTest() {

    @Test
    fun eachHomeEntryAndBannerOpensItsScreen() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("banners and entries") { home.mBannerList.isNotEmpty() && home.mSmallMenuDatas.isNotEmpty() }
        val opened = LinkedHashMap<String, String>()
        val webs = LinkedHashMap<String, WebView>()
        // Drains the intents left over from login and loading, so the first follow sees only what
        // the first entry starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        fun follow(name: String) {
            // Intents without a component are skipped; when no intent has one, the entry gets no
            // key in opened and the final map comparison fails.
            val intent = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null }
            intent ?: return
            // Only the simple class name is kept, so an intent for a class ending in
            // ColumnActivity is recorded as ColumnActivity, which matches the form of the expected
            // map.
            opened[name] = intent.component!!.shortClassName.substringAfterLast('.')
            // The target activity is actually started, so the check covers that the screen starts
            // and not only that it was asked for.
            val screen = start(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
            (screen.findViewById<WebView>(R.id.mwv_web) ?: screen.findViewById<WebView>(R.id.mwv_column_url))?.let { webs[name] = it }
            // Idling the main looper lets the started screen run its posted work; the drain that
            // follows empties the queue so the next entry starts from nothing.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            while (shadowOf(main).nextStartedActivity != null) Unit
        }
        home.mSmallMenuDatas.toList().forEachIndexed { i, entry ->
            pause()
            home.mSmallMenuAdapter!!.onItemClickListener.onItemClick(home.mSmallMenuAdapter, null, i)
            follow(entry.NAME!!)
        }
        // The Banner's ViewPager child is found by its type; each page view is then made through
        // the pager adapter's instantiateItem and clicked directly, so no banner has to be
        // scrolled into view.
        val pages = home.mHeadView!!.findViewById<Banner>(R.id.banner_community_page).let { b ->
            (0 until b.childCount).map { b.getChildAt(it) }.first { it is ViewPager } as ViewPager
        }
        home.mBannerList.toList().forEachIndexed { i, banner ->
            (pages.adapter!!.instantiateItem(pages, i) as View).performClick()
            follow(banner.ADVNAME!!)
        }
        println("home entries open: $opened")
        // Because opened is a map, two entries or banners with the same name keep only the later
        // target under that name.
        assertEquals(mapOf("专栏" to "ColumnActivity", "会员" to "VipInfoActivity", "问答" to "DOQHomeActivity",
            "每日早报" to "ColumnUrlActivity", "我的伙伴" to "MyPartnerCenterActivity", "专栏精选" to "ColumnUrlActivity",
            "提现" to "PartnerWithdrawActivity", "活码" to "LiveCodeListActivity", "邻里指南" to "MyWebActivity",
            "训练营" to "TrainingCampActivityActivity", "客户动态" to "CustomerDynamicActivity", "邻居卡" to "VipInfoActivity",
            "访客动态" to "CustomerDynamicActivity", "日常运营" to "DOMAActivity", "海报" to "PartnerPosterSelectActivity",
            "群机器人" to "RobotListActivity",
            "社区邻里节" to "MyWebActivity", "积分兑好礼" to "IntegralConversionActivity", "家庭保障指南" to "NewsDetailsActivity",
            "社区资讯" to "NewsActivity", "早安海报" to "NewsActivity", "每日任务" to "DailyOperationTaskActivity",
            "附近代金券" to "VoucherHomeActivity", "领券中心" to "TicketGetActivity", "今日早报" to "ColumnDetailActivity",
            "每日必发" to "ColumnGroupActivity", "早安，邻居" to "PosterDetailActivity", "合伙人" to "MyPartnerCenterActivity",
            "完善个人信息" to "GerenZiliaoActivity", "申请社区专员" to "CommunityHomeActivity", "社区问答" to "DOQHomeActivity",
            "群任务" to "DOMAActivity", "火锅" to "GoodsListActivity", "老城火锅代金券" to "VoucherDetailShopActivity",
            "好邻居课堂" to "ClassesHomeActivity", "朋友圈助手" to "DailyOperationMomentActivity"), opened)
        // The web views were kept in the order they were visited, so this also checks which
        // entries host a web page and in what order.
        assertEquals(listOf("每日早报", "专栏精选", "邻里指南", "社区邻里节"), webs.keys.toList())
        webs.forEach { (name, web) ->
            waitUntil("$name's page") { shadowOf(web).lastLoadedUrl != null }
            assertEquals(name, 200, status(shadowOf(web).lastLoadedUrl))
        }
    }
}
