/*
 * Drives the coupon centre end to end. After a login it starts TicketGetActivity and waits for the
 * pager's adapter, whose page titles are the server's coupon types. It then finds the visible
 * page's RecyclerView and checks the data of its RvGetTicketAdapter. Tapping the first row's
 * receive button must set that item's mIsAlreadyReceived flag and show the received mark on the
 * redrawn row, while the second coupon stays untaken.
 */
package com.gz.goodneighbor.mvp_v.mall.ticketget

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvGetTicketAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The coupon centre: a tab per coupon type from the server, the first type's coupons, and taking one. */
class TicketGetTest : AppTest() {

    @Test
    fun takingACouponMarksItReceived() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(TicketGetActivity::class.java)
        val pager = centre.findViewById<ViewPager>(R.id.vp_ticket_get)
        waitUntil("the coupon types") { pager.adapter != null }
        assertEquals(listOf("美食", "生活服务"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })

        var rv: RecyclerView? = null
        waitUntil("the first type's coupons") {
            // Only fragments with userVisibleHint set are searched, so the list found is the shown
            // first tab's and not a preloaded neighbour's. The wait also needs row 0 to be bound,
            // because an empty or unlaid list would leave nothing to click.
            rv = centre.supportFragmentManager.fragments.filter { it.userVisibleHint }
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }.firstOrNull()
            rv?.findViewHolderForAdapterPosition(0) != null
        }
        val adapter = rv!!.adapter as RvGetTicketAdapter
        assertEquals(listOf("火锅满100减20", "烘焙8.8折"), adapter.data.map { it.NAME })

        val row = rv!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("立即领取", row.findViewById<TextView>(R.id.rtv_ticket_get_received).text.toString())
        row.findViewById<View>(R.id.rtv_ticket_get_received).performClick()
        // The flag on the adapter's item changes first. The redraw is awaited separately, because
        // the row view may still show the old state.
        waitUntil("the coupon taken") { adapter.data[0].mIsAlreadyReceived }
        waitUntil("the row redrawn") {
            rv!!.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_ticket_get_already_received)?.visibility == View.VISIBLE
        }
        println("TicketGetActivity shows: " + visibleTexts(centre))
        assertTrue(adapter.data[1].mIsAlreadyReceived.not())
    }
}
