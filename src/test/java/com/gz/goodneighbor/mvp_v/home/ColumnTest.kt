/*
 * Covers two ways into a column. The first test starts ColumnGroupActivity with a column id and
 * title, then checks the order of the issue list. It goes on to open the first issue's detail and
 * its poster, and then the older issue, whose share through WeChat must report 分享失败. The second
 * test logs in as another user and fires the home tab's 专栏 entry through its adapter's click
 * listener. It then follows the issue with ID cn02 to a ColumnUrlActivity whose web view must load
 * a page answering 200.
 */
package com.gz.goodneighbor.mvp_v.home

import android.content.Intent
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnGroupActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A column lists its issues, newest first (opened as a "columns" banner opens it); an issue opens its detail, its poster and its older issue's link share. */
class ColumnTest : AppTest() {

    @Test
    fun aColumnListsItsIssuesAndAnIssueOpensItsDetail() {
        loginAs("13800000001", "123456").also { nextScreen(it) }
        val intent = Intent(MyApplication.getApp(), ColumnGroupActivity::class.java)
            .putExtra("column_id", "col1").putExtra("column_title", "每日必发")
        val column = start(ColumnGroupActivity::class.java, intent)
        val list = column.findViewById<RecyclerView>(R.id.rv_column_content_list)
        // Both conditions are needed: at least two rows in the adapter, and the first row laid
        // out, because the click below uses that row's view holder.
        waitUntil("the issues") { (list.adapter?.itemCount ?: 0) >= 2 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(visibleTexts(column).containsAll(listOf("每日必发", "今日早报：社区好消息")))
        // The adapter data is compared in order, with the newest issue first.
        assertEquals(listOf("今日早报：社区好消息", "昨日早报：天气转凉"), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as ColumnBean).NAME })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val toDetail = nextScreen(column)
        assertEquals(ColumnDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = start(ColumnDetailActivity::class.java, toDetail)
        waitUntil("the issue") { visibleTexts(detail).contains("社区好消息") }
        assertTrue(visibleTexts(detail).containsAll(listOf("今日早报", "邻里节本周六开幕", "昨日早报：天气转凉")))

        // 分享海报: the poster is made of the issue's share picture, the short address of its page and the logo.
        val poster = openPoster(detail, detail.findViewById(R.id.tv_column_detail_share_poster))
        // The poster's short QR code address must answer with status 200.
        assertEquals(200, status(poster.mPostBean!!.qrCodeShort!!))

        // The older issue is shared as a link (the stand-in sharing service sends nothing and says so).
        pause(600)
        detail.findViewById<View>(R.id.ll_column_detail_last_title).performClick()
        val older = start(ColumnDetailActivity::class.java, nextScreen(detail))
        waitUntil("the older issue") { visibleTexts(older).contains("天气转凉") }
        older.findViewById<View>(R.id.tv_column_detail_share_url).performClick()
        older.findViewById<View>(R.id.cl_colum_detail_share_wechat).performClick()
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLinkIssueOfTheColumnsEntryOpensItsPage() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000006", "123456")))
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the entries") { home.mSmallMenuDatas.isNotEmpty() }
        // The entry is fired through the adapter's click listener with a null view, at the index
        // of the entry named 专栏, instead of tapping a laid-out row.
        home.mSmallMenuAdapter!!.onItemClickListener.onItemClick(home.mSmallMenuAdapter, null, home.mSmallMenuDatas.indexOfFirst { it.NAME == "专栏" })
        val columns = start(ColumnActivity::class.java, nextScreen(main))
        val list = columns.findViewById<RecyclerView>(R.id.rv_column)
        // This is a lambda, so the index is looked up again on each poll; the row's position is
        // known only once the adapter holds data.
        val link = { (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as ColumnBean).ID == "cn02" } }
        waitUntil("the link issue") { link() >= 0 && list.findViewHolderForAdapterPosition(link()) != null }
        list.findViewHolderForAdapterPosition(link())!!.itemView.performClick()
        val page = start(ColumnUrlActivity::class.java, nextScreen(columns)).findViewById<WebView>(R.id.mwv_column_url)
        // The lastLoadedUrl of Robolectric's WebView shadow stays null until the page calls
        // loadUrl.
        waitUntil("the page") { shadowOf(page).lastLoadedUrl != null }
        assertEquals(200, status(shadowOf(page).lastLoadedUrl))
    }
}
