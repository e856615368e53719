package com.gz.goodneighbor.mvp_v.mall

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailGoodListFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The mall tab's 商户 entry, for a VIP (ROLELLEVEL 4), opens the merchants that user invited; an entered
 * merchant's detail lists the merchant's goods in stock and, on the second tab, its vouchers, most sold first.
 */
class CommercialDetailTest : AppTest() {

    @Test
    fun detailListsTheMerchantsGoodsAndVouchers() {
        val merchants = start(CommercialActivity::class.java, openMallEntry("13800000006", "123456", "商户"))
        waitUntil("the merchants under review") { merchants.mFragments[0].mData.isNotEmpty() }
        assertEquals(listOf("快修锁匠", "街角花店"), merchants.mFragments[0].mData.map { it.SHOP_NAME })
        // The failed request's 复制 copies the reason its row shows.
        val failed = merchants.mFragments[0].mRecyclerView!!
        waitUntil("the failed request's row") { failed.findViewHolderForAdapterPosition(0) != null }
        failed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rtv_commercial_item_info_copy).performClick()
        assertEquals("营业执照不清晰", (merchants.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        merchants.findViewById<View>(R.id.view_cm_head_tab2).performClick()
        val entered = merchants.mFragments[1]
        waitUntil("the entered merchants") { entered.mData.isNotEmpty() }
        assertEquals(listOf("车之家洗车", "老城火锅"), entered.mData.map { it.SHOP_NAME })
        entered.mAdapter!!.onItemClickListener.onItemClick(entered.mAdapter, entered.view, 1)
        val detail = start(CommercialDetailActivity::class.java, nextScreen(merchants))
        val lists = detail.supportFragmentManager.fragments.filterIsInstance<CommercialDetailGoodListFragment>()
        waitUntil("the goods") { lists[0].mData.isNotEmpty() }
        assertEquals(listOf("双人火锅套餐"), lists[0].mData.map { it.GOODS_NAME })
        // The good is in stock, as its detail has it: no 已售罄 stamp.
        assertEquals(80, lists[0].mData[0].RESIDUE_COUNT)
        waitUntil("the good's row") { lists[0].mRecyclerView!!.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, lists[0].mRecyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_mhgl_status).visibility)

        detail.findViewById<ViewPager>(R.id.vp).currentItem = 1
        waitUntil("the vouchers") { lists[1].mData.isNotEmpty() }
        println("CommercialDetailActivity shows: " + visibleTexts(detail))
        assertEquals(listOf("50元火锅代金券", "100元火锅代金券"), lists[1].mData.map { it.GOODS_NAME })
    }
}
