package com.gz.goodneighbor.mvp_v.mall.pay

import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayActivity
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A vending machine's order paid by Alipay; the Alipay stand-in answers "cancelled", and the app shows its failure screen. */
class VMPayTest : AppTest() {

    /** The mall's scan step: the server opens an order for the scanned machine product. */
    private fun scan(userId: String, code: String): VMPriceInfo {
        val map = postToServer("sell/v1/scan", "{\"userId\":\"$userId\",\"scanInfo\":\"$code\"}")
            .getAsJsonObject("returnObject").getAsJsonObject("map")
        return Gson().fromJson(map, VMPriceInfo::class.java)
    }

    @Test
    fun alipayNotPaidOpensTheFailureResult() {
        nextScreen(loginAs("13800000001", "123456"))
        val price = scan("u1001", "VM001-A1")
        val pay = start(VMPayActivity::class.java, Intent().putExtra("price_bean", price as Parcelable))
        assertEquals("售货机编号：VM001", pay.findViewById<TextView>(R.id.tv_vm_pay_vm_num).text.toString())
        assertEquals("300", pay.findViewById<TextView>(R.id.tv_vm_pay_integral).text.toString())
        // The way to be paid with, Alipay (the first), is marked chosen.
        val ways = pay.findViewById<RecyclerView>(R.id.rv_vm_pay_way)
        val alipay = ways.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_vip_pay_way_select)
        assertEquals(R.drawable.zhifu_xuanzhong, shadowOf(alipay.drawable).createdFromResId)

        pay.findViewById<TextView>(R.id.tv_vm_pay_pay).performClick()
        val result = nextScreen(pay)
        assertEquals(VMPayResultActivity::class.java.name, result.component!!.className)
        assertEquals(VMPayResultActivity.TYPE_FAILURE, result.getIntExtra("type", 0))
        assertEquals(price.orderId, result.getStringExtra("id"))
    }
}
