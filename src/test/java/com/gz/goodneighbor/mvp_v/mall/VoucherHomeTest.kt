package com.gz.goodneighbor.mvp_v.mall

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucheShopAndGoodBean
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderAdapter
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.mvp_v.mall.order.MyOrderActivity
import com.gz.goodneighbor.mvp_v.mall.order.OrderDetailActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.ShopDetailActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.gz.goodneighbor.widget.filter.MyFilterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The mall's 智券 menu opens the voucher home: the shops with vouchers and the filter bar of
 * the voucher menu; a voucher is bought for a contact; a voucher shows its returns and dates and shares its page;
 * a shop shows the goods and voucher shops near it; 距离最近 puts the nearest shop first; a search keeps the shops
 * whose name or vouchers match; the voucher's order opens the voucher.
 */
class VoucherHomeTest : AppTest() {

    @Test
    fun listsVoucherShopsTheirNeighboursAndSearches() {
        val (main, mall) = openMallTab()
        waitUntil("the small menus") { mall.mSmallMenuData.isNotEmpty() }
        val menus = mall.view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).adapter as BaseQuickAdapter<*, *>
        menus.onItemClickListener.onItemClick(menus, null, mall.mSmallMenuData.indexOfFirst { it.NAME == "智券" })
        val home = start(VoucherHomeActivity::class.java, nextScreen(main))
        waitUntil("the shops and the filter bar") { home.mData.isNotEmpty() && home.mFilterBean != null }
        assertEquals(View.VISIBLE, home.findViewById<MyFilterView>(R.id.mfv_voucher_home).visibility)
        assertEquals(listOf("美食券", "生活券"), home.mFilterBean!!.amenuTwo.map { it?.NAME })
        assertEquals(listOf("老城火锅", "邻里烘焙坊", "茶语"), home.mData.map { it.CNAME })
        assertEquals(listOf("50元火锅代金券", "100元火锅代金券"), home.mData[0].SHOPVOUCHERLIST!!.map { it.GOODS_NAME })
        assertEquals("7.8折", home.findViewById<TextView>(R.id.rtv_voucher_item_discount).text.toString())

        // A voucher's 抢购 prices it to be ordered, as a good is.
        home.findViewById<View>(R.id.rtv_voucher_item_buy).performClick()
        val affirm = start(AffirmOrderActivity::class.java, nextScreen(home))
        val total = affirm.findViewById<TextView>(R.id.tv_affirm_order_total)
        waitUntil("the voucher's price") { total.text.isNotEmpty() }
        assertEquals("合计： ¥ 39.00", total.text.toString())
        // A voucher is sent as a code: its order asks for the contact, not a delivery address.
        assertEquals(View.VISIBLE, affirm.findViewById<View>(R.id.cl_affirm_order_contact).visibility)
        assertEquals(View.GONE, affirm.findViewById<View>(R.id.cl_affirm_order_address).visibility)
        affirm.findViewById<View>(R.id.tv_affirm_order_pay).performClick()
        nextScreen(affirm) // Alipay answers unpaid here: the order waits in 待付款
        pause()

        // A voucher opens its detail: what it returns and its dates of sale and use.
        home.findViewById<View>(R.id.cl_voucher_shop_voucher_1).performClick()
        val voucher = start(VoucherDetailShopActivity::class.java, nextScreen(home))
        waitUntil("the voucher") { visibleTexts(voucher).contains("推荐返20元宝") }
        println("VoucherDetailShopActivity shows: " + visibleTexts(voucher))
        assertTrue(visibleTexts(voucher).containsAll(listOf("自买返15元宝", "2026-01-01至2027-12-31", "2026-01-01至2028-06-30")))
        // 分享 sends the voucher's name, page and picture.
        voucher.findViewById<View>(R.id.tv_voucher_detail_share).performClick()
        val share = nextScreen(voucher)
        assertEquals("50元火锅代金券", share.getStringExtra("share_title"))
        assertEquals(listOf(200, 200), listOf(status(share.getStringExtra("share_url")!!), status(share.getStringExtra("img_url")!!)))
        pause()

        val shops = home.mAdapter!!
        shops.onItemClickListener.onItemClick(shops, null, 0)
        val shop = start(ShopDetailActivity::class.java, nextScreen(home))
        val near = shop.findViewById<RecyclerView>(R.id.rv_shop_detail_nearby).adapter as BaseQuickAdapter<*, *>
        waitUntil("the shop's neighbours") { near.data.isNotEmpty() }
        println("ShopDetailActivity shows: " + visibleTexts(shop))
        val nearby = near.data.map { it as VoucheShopAndGoodBean }
        assertEquals(listOf("双人火锅套餐", "洗车精洗一次", "芒果千层蛋糕"), nearby.mapNotNull { it.mGoodBean?.GOODS_NAME }.take(3))
        assertEquals(listOf("邻里烘焙坊"), nearby.mapNotNull { it.mVoucherShopBean?.CNAME })

        // 距离最近: the list sends no position; the shops are measured from the fix the filter sent, nearest first.
        val filter = home.findViewById<MyFilterView>(R.id.mfv_voucher_home)
        filter.findViewById<View>(R.id.view_tab3).performClick()
        val sorts = filter.mSortFragment!!.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent)
        pause()
        sorts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil("the nearest shop first") { home.mData.map { it.CNAME } == listOf("邻里烘焙坊", "老城火锅", "茶语") }

        home.findViewById<MyEditText>(R.id.met_commercial_search).setText("奶茶")
        home.findViewById<View>(R.id.btn_toolbar_search).performClick()
        waitUntil("the search") { home.mData.size == 1 }
        println("VoucherHomeActivity shows: " + visibleTexts(home))
        assertEquals("茶语", home.mData[0].CNAME)

        // 我的订单: the voucher's order, in its detail, opens the voucher.
        val orders = start(MyOrderActivity::class.java)
        var unpaid: RvOrderAdapter? = null
        waitUntil("the unpaid voucher") {
            unpaid = orders.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_mall_order) }.firstOrNull()?.adapter as RvOrderAdapter?
            unpaid?.data?.any { it.GOODS_NAME == "50元火锅代金券" } == true
        }
        unpaid!!.onItemClickListener.onItemClick(unpaid, null, unpaid!!.data.indexOfFirst { it.GOODS_NAME == "50元火锅代金券" })
        val order = start(OrderDetailActivity::class.java, nextScreen(orders))
        waitUntil("the order") { order.findViewById<TextView>(R.id.tv_order_detail_good_name).text.isNotEmpty() }
        order.findViewById<View>(R.id.view_order_detail_to_good_detail).performClick()
        val toVoucher = nextScreen(order)
        assertEquals(VoucherDetailShopActivity::class.java.name, toVoucher.component!!.className)
        assertEquals(listOf("v001", "sh1"), listOf(toVoucher.getStringExtra("voucher_id"), toVoucher.getStringExtra("shop_id")))
    }
}
