package com.gz.goodneighbor.mvp_v.mall.order

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J26: my orders, opened from the me tab before its order heads loaded (no extras): tabs from the server, the unpaid tab's orders. */
class MyOrderTest : AppTest() {

    @Test
    fun myOrdersShowTheServersHeadsAndTheUnpaidOrder() {
        nextScreen(loginAs("13800000001", "123456"))
        val orders = start(MyOrderActivity::class.java)
        val pager = orders.findViewById<ViewPager>(R.id.vp_my_order)
        waitUntil("the order heads") { pager.adapter != null }
        assertEquals("待付款", pager.adapter!!.getPageTitle(0))
        var adapter: RvOrderAdapter? = null
        waitUntil("the unpaid orders") {
            adapter = orders.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_mall_order) }
                .firstOrNull()?.adapter as RvOrderAdapter?
            adapter?.data?.isNotEmpty() == true
        }
        assertEquals(listOf("芒果千层蛋糕"), adapter!!.data.map { it.GOODS_NAME })
        val texts = visibleTexts(orders)
        println("MyOrderActivity shows: $texts")
        assertTrue(texts.contains("等待付款"))
        assertTrue(texts.contains("共1件商品"))
    }
}
