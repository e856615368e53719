package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.os.Parcelable
import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailGoodListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * J31: a merchant's detail, opened as the merchants list opens it (its id and row), lists the
 * merchant's goods and, on the second tab, its vouchers, most sold first.
 */
class CommercialDetailTest : AppTest() {

    @Test
    fun detailListsTheMerchantsGoodsAndVouchers() {
        nextScreen(loginAs("13800000001", "123456"))
        val row = CommercialBean(ID = "cm1", CID = "sh1", SHOP_NAME = "老城火锅", LONG_ADDRESS = "城东路20号", NAME = "王老板", DATE = "2024-03-02", SELLNUM = 320)
        val intent = Intent(RuntimeEnvironment.application, CommercialDetailActivity::class.java)
            .putExtra("id", row.CID).putExtra("bean", row as Parcelable)
        val detail = start(CommercialDetailActivity::class.java, intent)
        val lists = detail.supportFragmentManager.fragments.filterIsInstance<CommercialDetailGoodListFragment>()
        waitUntil("the goods") { lists[0].mData.isNotEmpty() }
        assertEquals(listOf("双人火锅套餐"), lists[0].mData.map { it.GOODS_NAME })

        detail.findViewById<ViewPager>(R.id.vp).currentItem = 1
        waitUntil("the vouchers") { lists[1].mData.isNotEmpty() }
        println("CommercialDetailActivity shows: " + visibleTexts(detail))
        assertEquals(listOf("50元火锅代金券", "100元火锅代金券"), lists[1].mData.map { it.GOODS_NAME })
    }
}
