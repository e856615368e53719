/*
 * Logs in as a second user, starts PageViewActivity directly with msg_id g004 and switches its
 * pager to the purchase-record page. It waits until the PurchaseRecordFragment's list adapter has
 * rows. It then checks that exactly one order, o001, is listed with its buyer's nickname.
 */
package com.gz.goodneighbor.mvp_v.find

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvPurchaseRecordAdapter
import com.gz.goodneighbor.mvp_v.find.pageview.PageViewActivity
import com.gz.goodneighbor.mvp_v.find.pageview.PurchaseRecordFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A good's 购买记录 in the store (started directly: nothing opens the store) lists the group's paid orders of that good alone. */
class PurchaseRecordTest : AppTest() {

    @Test
    fun purchaseRecordListsTheGoodsOrders() {
        nextScreen(loginAs("13800000002", "abc123"))
        val intent = Intent(RuntimeEnvironment.application, PageViewActivity::class.java).putExtra("msg_id", "g004")
        val records = start(PageViewActivity::class.java, intent)
        // Setting currentItem to 1 brings the purchase-record page forward; the fragment lookup
        // below is repeated on each poll, because the fragment, its view or its adapter can still
        // be missing.
        records.findViewById<ViewPager>(R.id.vp_page_view).currentItem = 1
        var adapter: RvPurchaseRecordAdapter? = null
        waitUntil("the purchase record") {
            adapter = records.supportFragmentManager.fragments.filterIsInstance<PurchaseRecordFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rv_page_view)?.adapter as RvPurchaseRecordAdapter?
            adapter?.data?.isNotEmpty() == true
        }
        println("PurchaseRecordFragment lists: " + adapter!!.data.map { it.GOODS_NAME })
        // A one-element list checks both that o001 is listed and that no other order appears.
        assertEquals(listOf("o001"), adapter!!.data.map { it.ID })
        assertEquals(listOf("晓梅"), adapter!!.data.map { it.NICKNAME })
    }
}
