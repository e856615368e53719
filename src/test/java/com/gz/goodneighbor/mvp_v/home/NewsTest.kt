/*
 * Drives the news screens as a logged-in user. Each test logs in, opens the news-type screen from
 * a home entry, reads its fragments' lists, taps rows and replays each emitted intent into the
 * next activity. openNews and guideReaders chain the login, home, list and detail screens, and
 * each step uses the intent the previous screen produced, so the calls must keep this order.
 * guideReaders returns the readers' strip, which two tests inspect for tag names and one uses to
 * filter and delete visits. Checks compare list order, served share pages (HTTP 200) and visible
 * texts against the test accounts' data.
 */
package com.gz.goodneighbor.mvp_v.home

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The news entry shows the server's types and the newest news of the first, each row with its type, its share page served, and a tapped tab is the type menu's current one; a news opens its detail, whose readers are named by their tags; a poster of the posters banner opens its style screen. */
class NewsTest : AppTest() {

    @Test
    fun newsTypesListTheirNewsAndANewsOpensItsDetail() {
        val news = openNews("13800000001", "123456")
        // The condition checks mFragments for emptiness before indexing it, because mFragments[0]
        // would throw while no fragment has been added yet.
        waitUntil("the first type's news") { news.mFragments.isNotEmpty() && news.mFragments[0].mData.isNotEmpty() }
        assertEquals(listOf("社区", "保障", "生活"), news.mTitles)
        val first = news.mFragments[0]
        // map keeps the fragment's own order, so the four names must arrive in exactly this
        // sequence, not just as a set.
        assertEquals(listOf("社区邻里节本周六开幕", "小区垃圾分类新规", "社区义诊活动回顾", "物业费调整听证会"), first.mData.map { it.NAME })

        val list = first.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView creates view holders only after layout, so
        // findViewHolderForAdapterPosition returns null until then and the !! below would throw.
        waitUntil("the list laid out") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("社区", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rtv_news_type).text.toString())
        // The !! makes a news without a share link fail with a NullPointerException rather than an
        // assertion message.
        assertEquals(200, status(first.mData[0].SHARE_URL!!))
        pause() // a screen opened within 100 ms of the last one is not opened
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toDetail = nextScreen(news)
        assertEquals(NewsDetailsActivity::class.java.name, toDetail.component!!.className)
        // The tapped first row must hand its news to the detail screen as the extra informationId,
        // here n002.
        assertEquals("n002", toDetail.getStringExtra("informationId"))

        // The captured intent is replayed into a new NewsDetailsActivity, so the detail runs with
        // exactly the extras the list produced.
        val detail = start(NewsDetailsActivity::class.java, toDetail)
        waitUntil("the detail") { visibleTexts(detail).contains("资讯详情") }
        assertTrue(detail.findViewById<android.view.View>(R.id.mwv_new_detail_content).visibility == android.view.View.VISIBLE)
        // Its readers: the browsing record of this news.
        pause()
        detail.findViewById<View>(R.id.h5_tv_bottomtv).performClick()
        val readers = start(ChakanLiulanJiluActivity2::class.java, nextScreen(detail))
        // containsAll passes whatever order the three texts appear in on the readers' screen.
        waitUntil("the news's readers") { visibleTexts(readers).containsAll(listOf("客户", "Android", "WIFI")) }

        // 保障's news read by two clients: the readers' strip names each by the tag the user gave them.
        val strip = guideReaders(news)
        waitUntil("both readers named") { visibleTexts(strip).containsAll(listOf("老邻居", "意向强")) }
    }

    @Test
    fun aReaderWithNoTagIsUnrecognised() {
        // 13800000002 gave 陈先生, the guide's reader, no tag.
        val strip = guideReaders(openNews("13800000002", "abc123"))
        // Without a tag the strip shows 未识别 in place of a name.
        waitUntil("the reader unrecognised") { visibleTexts(strip).contains("未识别") }
    }

    @Test
    fun aRefreshAfterAFilteredReaderIsDeletedListsEveryReader() {
        // The cast to ViewGroup is needed to walk the strip's children below.
        val strip = guideReaders(openNews("13800000001", "123456")) as ViewGroup
        // The strip's context is the readers' activity itself, which gives access to its visit
        // list and to onRefresh.
        val readers = strip.context as ChakanLiulanJiluActivity2
        val list = readers.findViewById<ListView>(R.id.browse_his_lv)
        // The ListView carries a header, so its adapter is a HeaderViewListAdapter; counting the
        // wrapped adapter leaves header and footer rows out.
        val rows = { (list.adapter as HeaderViewListAdapter).wrappedAdapter.count }
        waitUntil("the guide's three visits") { rows() == 3 && visibleTexts(strip).contains("意向强") }
        // 意向强's only visit: picked in the strip, then deleted.
        (0 until strip.childCount).map { strip.getChildAt(it) }.first { visibleTexts(it).contains("意向强") }
            .findViewById<View>(R.id.ll_browseuser).performClick()
        waitUntil("意向强's visit") { rows() == 1 }
        // The long-click listener is called directly with position 1, the first row after the
        // header, and a null view.
        list.onItemLongClickListener.onItemLongClick(list, null, 1, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_normal_confirm).performClick()
        // Both parts are required, since the toast alone can appear before the list reloads; three
        // visits minus the deleted one give 2.
        waitUntil("the visits left") { ShadowToast.getTextOfLatestToast() == "删除成功" && rows() == 2 }
        // The list reloaded for every reader, and so does a pull refresh.
        readers.onRefresh()
        // A refresh still filtered to 意向强, whose only visit is gone, would show 0 rows instead of
        // 2.
        waitUntil("老邻居's two visits") { rows() == 2 }
    }

    @Test
    fun aTappedTabIsTheMenusCurrentType() {
        val news = openNews("13800000001", "123456")
        waitUntil("the news types") { news.mTypeDatas.size == 3 }
        val tabs = news.findViewById<RecyclerView>(R.id.ctl_type_tab)
        // Position 2 is the third tab; it must be laid out before its holder can be tapped.
        waitUntil("the tabs laid out") { tabs.findViewHolderForAdapterPosition(2) != null }
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The tabs are 社区, 保障 and 生活, so tapping index 2 must make 生活 the adapter's current bean.
        assertEquals("生活", news.mNewsTypeAdapter!!.mCurrentBean!!.TYPE_NAME)
    }

    /**
     * Logs in, starts the main screen from the login's next intent and opens the news-type screen
     * from the 资讯海报 home entry; each step consumes the intent of the one before.
     */
    private fun openNews(mobile: String, password: String): NewsTypeActivity {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs(mobile, password)))
        return start(NewsTypeActivity::class.java, openHomeEntry(main, "资讯海报"))
    }

    /** The readers' strip of 保障's family guide. */
    private fun guideReaders(news: NewsTypeActivity): View {
        // size > 1 makes sure index 1 exists before the pager and the fragment list are read at
        // that index.
        waitUntil("the news types") { news.mFragments.size > 1 }
        news.findViewById<ViewPager>(R.id.vp_news_type).currentItem = 1
        val second = news.mFragments[1]
        waitUntil("保障's news") { second.mData.isNotEmpty() }
        val secondList = second.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // indexOfFirst gives -1 when the guide is missing, and no holder exists at -1, so the wait
        // below would not be met.
        val read = second.mData.indexOfFirst { it.NAME == "家庭保障指南：三口之家怎么配保险" }
        waitUntil("保障's list laid out") { secondList.findViewHolderForAdapterPosition(read) != null }
        pause()
        secondList.findViewHolderForAdapterPosition(read)!!.itemView.performClick()
        val readDetail = start(NewsDetailsActivity::class.java, nextScreen(news))
        waitUntil("its detail") { visibleTexts(readDetail).contains("资讯详情") }
        pause()
        readDetail.findViewById<View>(R.id.h5_tv_bottomtv).performClick()
        // The strip view is returned rather than the activity; callers reach the activity through
        // the view's context.
        return start(ChakanLiulanJiluActivity2::class.java, nextScreen(readDetail)).findViewById<View>(R.id.browse_his_h_ll)
    }

    @Test
    fun aPosterOfTheNewsScreenOpensItsStyles() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the banners") { home.mBannerList.isNotEmpty() }
        val banner = home.mHeadView!!.findViewById<Banner>(R.id.banner_community_page)
        // The banner keeps its click listener in a private field, so reflection reads
        // mClickListener to fire a click without a touch event.
        val bannerClick = Banner::class.java.getDeclaredField("mClickListener").apply { isAccessible = true }.get(banner) as OnBannerClickListener
        // The index is passed plus one: with 早安海报 at index 2 the listener receives 3.
        bannerClick.OnBannerClick(home.mBannerList.indexOfFirst { it.ADVNAME == "早安海报" } + 1)
        val news = start(NewsActivity::class.java, nextScreen(main))
        var poster: View? = null
        waitUntil("a poster") {
            // Every NewsFragment is searched; mapNotNull drops those without a view, a list, a
            // laid-out first row or a poster image, and the first image found is kept.
            poster = news.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().mapNotNull {
                it.view?.findViewById<RecyclerView>(R.id.news_rv_info)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.item_news_poster_img)
            }.firstOrNull()
            poster != null
        }
        poster!!.performClick()

        val style = start(NewsPosterStyleActivity::class.java, nextScreen(news))
        val styles = style.findViewById<RecyclerView>(R.id.rv_news_poster_style)
        // The style list must hold three styles before any is picked.
        assertEquals(3, styles.adapter!!.itemCount)
        waitUntil("the styles laid out") { styles.findViewHolderForAdapterPosition(1) != null }
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Picking the second style (position 1) shows the first info block and hides the second.
        assertEquals(View.VISIBLE, style.findViewById<View>(R.id.cl_poster_info1).visibility)
        assertEquals(View.GONE, style.findViewById<View>(R.id.cl_poster_info2).visibility)
        // The user's card, which a poster's QR code leads to when the user has no QR picture of their own.
        assertEquals(200, status(MyApplication.getApp().userInfo!!.WXURLCODEURL!!))
    }
}
