package com.gz.goodneighbor.mvp_v.mall

import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test

/** J30: the voucher home lists the shops with vouchers; a search keeps the shops whose name or vouchers match. */
class VoucherHomeTest : AppTest() {

    @Test
    fun listsVoucherShopsAndSearches() {
        nextScreen(loginAs("13800000001", "123456"))
        val home = start(VoucherHomeActivity::class.java)
        waitUntil("the shops") { home.mData.isNotEmpty() }
        assertEquals(listOf("老城火锅", "邻里烘焙坊", "茶语"), home.mData.map { it.CNAME })
        assertEquals(listOf("50元火锅代金券", "100元火锅代金券"), home.mData[0].SHOPVOUCHERLIST!!.map { it.GOODS_NAME })

        home.findViewById<MyEditText>(R.id.met_commercial_search).setText("奶茶")
        home.findViewById<View>(R.id.btn_toolbar_search).performClick()
        waitUntil("the search") { home.mData.size == 1 }
        println("VoucherHomeActivity shows: " + visibleTexts(home))
        assertEquals("茶语", home.mData[0].CNAME)
    }
}
