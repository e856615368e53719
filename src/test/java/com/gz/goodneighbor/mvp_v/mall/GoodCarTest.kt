package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.GoodCar
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.mvp_v.mall.order.OrderDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The cart, loaded from the server on opening, all checked, goes to the order affirm screen with its goods, and is ordered whole; the ordered goods leave the cart. */
class GoodCarTest : AppTest() {

    @Test
    fun refreshedCartCheckedOutGoesToTheAffirmScreen() {
        nextScreen(loginAs("13800000001", "123456"))
        val cart = start(GoodCarActivity::class.java)
        val list = cart.findViewById<RecyclerView>(R.id.rv_good_car_list)
        waitUntil("the server's cart") { list.adapter!!.itemCount == 2 }
        cart.findViewById<CheckBox>(R.id.rb_good_car_check_all).isChecked = true
        println("GoodCarActivity shows: " + visibleTexts(cart))
        assertEquals("105元+1500元宝", cart.tvGoodCarPrice.text.toString())
        cart.findViewById<TextView>(R.id.btn_good_car_submit).performClick()
        val toAffirm = nextScreen(cart)
        assertEquals(AffirmOrderActivity::class.java.name, toAffirm.component!!.className)
        assertEquals(listOf("芒果千层蛋糕", "洗车精洗一次"), toAffirm.getParcelableArrayListExtra<GoodCar>("goods")!!.map { it.getGOODS_NAME() })

        // The order made of the cart holds all its goods (Alipay answers unpaid here: the pay result names the order).
        val affirm = start(AffirmOrderActivity::class.java, toAffirm)
        waitUntil("the price") { affirm.findViewById<TextView>(R.id.tv_affirm_order_total).text.isNotEmpty() }
        affirm.findViewById<View>(R.id.tv_affirm_order_pay).performClick()
        val order = start(OrderDetailActivity::class.java, Intent(affirm, OrderDetailActivity::class.java)
            .putExtra("order_id", nextScreen(affirm).getStringExtra("order_id")))
        val name = order.findViewById<TextView>(R.id.tv_order_detail_good_name)
        waitUntil("the order") { name.text.isNotEmpty() }
        assertEquals("芒果千层蛋糕、洗车精洗一次", name.text.toString())
        assertEquals("×3", order.findViewById<TextView>(R.id.tv_order_detail_good_count).text.toString())

        // The ordered goods left the cart: pulled again, it clears its rows and the server's answer adds none.
        var changes = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        cart.findViewById<SmartRefreshLayout>(R.id.srl_good_car).autoRefresh()
        waitUntil("the server's cart again") { changes == 2 }
        assertEquals(0, list.adapter!!.itemCount)
    }
}
