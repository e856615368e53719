package com.gz.goodneighbor.mvp_v.mall

import android.widget.CheckBox
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.GoodCar
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** J25: the cart, refreshed from the server, all checked, goes to the order affirm screen with its goods. */
class GoodCarTest : AppTest() {

    @Test
    fun refreshedCartCheckedOutGoesToTheAffirmScreen() {
        nextScreen(loginAs("13800000001", "123456"))
        val cart = start(GoodCarActivity::class.java)
        cart.findViewById<SmartRefreshLayout>(R.id.srl_good_car).autoRefresh()
        val list = cart.findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_good_car_list)
        waitUntil("the server's cart") { list.adapter!!.itemCount == 2 }
        cart.findViewById<CheckBox>(R.id.rb_good_car_check_all).isChecked = true
        println("GoodCarActivity shows: " + visibleTexts(cart))
        assertEquals("105元+1500元宝", cart.tvGoodCarPrice.text.toString())
        cart.findViewById<TextView>(R.id.btn_good_car_submit).performClick()
        val toAffirm = nextScreen(cart)
        assertEquals(AffirmOrderActivity::class.java.name, toAffirm.component!!.className)
        assertEquals(listOf("芒果千层蛋糕", "精洗一次"), toAffirm.getParcelableArrayListExtra<GoodCar>("goods")!!.map { it.getGOODS_NAME() })
    }
}
