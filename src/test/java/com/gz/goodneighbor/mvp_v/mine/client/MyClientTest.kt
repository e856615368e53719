/*
 * Exercises MyClientActivity's two pager lists, read through its mFragments: index 0 holds the
 * browsing clients and index 1 the buying ones. The first test saves a remark through a dialog and
 * checks that the remark appears in both lists. The second test opens a buying client's detail and
 * reloads it through errorClick. It then checks that the chart is rebuilt with each order once,
 * rather than added to.
 */
package com.gz.goodneighbor.mvp_v.mine.client

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** My clients, by intimacy (browsing) and by shop spending; a client's remark is saved. */
class MyClientTest : AppTest() {

    @Test
    fun clientsAreListedByIntimacyAndBySpending() {
        nextScreen(loginAs("13800000001", "123456"))
        val clients = start(MyClientActivity::class.java)
        val lists = clients.mFragments
        // List 0 fills once the screen starts. List 1 is waited for only after the pager has moved
        // to it.
        waitUntil("the browsing clients") { lists[0].mData.isNotEmpty() }
        val rows = lists[0].view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the first client laid out") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_my_client_edit).performClick()
        // The edit icon opens a dialog, and the latest dialog shown is taken as the remark dialog.
        val remark = ShadowDialog.getLatestDialog()
        remark.findViewById<EditText>(R.id.et_dialog).setText("王阿姨（三号楼）")
        remark.findViewById<View>(R.id.btn_dialog_ok).performClick()
        // The saved remark replaces the first client's NAME, so the wait reads the data rather
        // than the row's view.
        waitUntil("the remark saved") { lists[0].mData[0].NAME == "王阿姨（三号楼）" }
        clients.findViewById<ViewPager>(R.id.vp_my_client).currentItem = 1
        waitUntil("the buying clients") { lists[1].mData.isNotEmpty() }
        println("MyClientActivity shows: " + visibleTexts(clients))
        assertEquals(listOf("王阿姨（三号楼）", "陈先生", "林女士"), lists[0].mData.map { it.NAME })
        // The buying list, loaded after the remark was saved, also shows the new remark, as its
        // second entry.
        assertEquals(listOf("刘女士", "王阿姨（三号楼）"), lists[1].mData.map { it.NAME })
    }

    /** A buying client's spending chart shows each order once, also after the screen's data is loaded again (its retry). */
    @Test
    fun spendingChartShowsEachOrderOnceAfterAReload() {
        nextScreen(loginAs("13800000001", "123456"))
        val clients = start(MyClientActivity::class.java)
        clients.findViewById<ViewPager>(R.id.vp_my_client).currentItem = 1
        val buying = clients.mFragments[1]
        waitUntil("the buying clients") { buying.mData.isNotEmpty() }
        val rows = buying.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the first client laid out") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = start(ClientDetailActivity::class.java, nextScreen(clients))
        val chart = detail.findViewById<LineChart>(R.id.bc_client_detail_consumption)
        waitUntil("the spending chart") { chart.data != null }
        // The first chart data object is kept, so the wait below can recognise a new one by
        // identity.
        val first = chart.data
        detail.errorClick()
        // !== compares identity, so this wait ends only when the reload sets a new data object on
        // the chart.
        waitUntil("the spending chart again") { chart.data !== first }
        // 刘女士 has two orders.
        assertEquals(2, chart.data.entryCount)
    }
}
