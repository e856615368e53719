package com.gz.goodneighbor.mvp_v.mall.order

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderAdapter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * My orders, opened from the me tab before its order heads loaded (no extras): tabs from the
 * server, the unpaid tab's orders; an order awaiting receipt, its pay type, its issued code and its
 * appointment days; a shipped order's delivery address and its good ordered again.
 */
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

        // The heads carry the order screens' state codes: 待收货 (4) lists the paid cleaning, whose
        // detail shows how it was paid and lets its appointment be made within its spec's days.
        val heads = pager.adapter as FragmentPagerAdapter
        assertEquals(listOf("待付款", "待发货", "待收货", "已完成", "退款/售后"), (0 until heads.count).map { heads.getPageTitle(it) })
        pager.currentItem = 2
        val received = { heads.getItem(2).view?.findViewById<RecyclerView>(R.id.rv_mall_order)?.adapter as RvOrderAdapter? }
        waitUntil("the orders awaiting receipt") { received()?.data?.isNotEmpty() == true }
        assertEquals(listOf("家庭保洁3小时"), received()!!.data.map { it.GOODS_NAME })
        received()!!.onItemClickListener.onItemClick(received(), null, 0)
        val detail = start(OrderDetailActivity::class.java, nextScreen(orders))
        val payType = detail.findViewById<TextView>(R.id.tv_order_detail_pay_type)
        waitUntil("the order's detail") { payType.text.isNotEmpty() }
        assertEquals("微信支付", payType.text.toString())
        // Its codes were issued: the code (shown when tapped) and its QR picture.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cl_order_detail_qr).visibility)
        val code = detail.findViewById<TextView>(R.id.tv_order_detail_qr_code)
        detail.findViewById<View>(R.id.cl_order_detail_qr_text).performClick()
        assertEquals("805213100005", code.text.toString())
        assertEquals(200, status(detail.mOrderQrBeans[0].QRCODE!!))
        detail.findViewById<View>(R.id.cl_order_detail_appointment).performClick()
        val toAppointment = nextScreen(detail)
        assertEquals(listOf("2026-01-01", "2027-12-31"), listOf(toAppointment.getStringExtra("start_date"), toAppointment.getStringExtra("end_date")))

        // 已完成 (3) lists the shipped fruit; its 再来一单 opens the good, which is shipped again: the new order asks for an address.
        pager.currentItem = 3
        val done = { heads.getItem(3).view?.findViewById<RecyclerView>(R.id.rv_mall_order) }
        waitUntil("the completed orders") { (done()?.childCount ?: 0) > 0 }
        assertEquals(listOf("当季水果礼盒"), (done()!!.adapter as RvOrderAdapter).data.map { it.GOODS_NAME })
        // Its detail shows where it was delivered.
        pause()
        (done()!!.adapter as RvOrderAdapter).let { it.onItemClickListener.onItemClick(it, null, 0) }
        val shipped = start(OrderDetailActivity::class.java, nextScreen(orders))
        val delivered = shipped.findViewById<TextView>(R.id.tv_order_detail_address_address)
        waitUntil("the shipped order's detail") { delivered.text.isNotEmpty() }
        assertEquals("收货地址：广东省广州市天河区天河路100号3栋501", delivered.text.toString())
        pause()
        val again = done()!!.getChildAt(0).findViewById<TextView>(R.id.tv_order_item_operation_1)
        assertEquals("再来一单", again.text.toString())
        again.performClick()
        val good = start(GoodDetailsActivity::class.java, nextScreen(orders))
        waitUntil("the good") { good.findViewById<TextView>(R.id.tv_good_details_name).text.isNotEmpty() }
        val buy = good.findViewById<TextView>(R.id.btn_good_details_share_buy)
        assertEquals("立即购买", buy.text.toString())
        buy.performClick()
        val affirm = start(AffirmOrderActivity::class.java, nextScreen(good))
        val address = affirm.findViewById<TextView>(R.id.tv_affirm_order_address_name)
        waitUntil("the address") { address.text.startsWith("收货人") }
        assertEquals(View.VISIBLE, affirm.findViewById<View>(R.id.cl_affirm_order_address).visibility)
    }
}
