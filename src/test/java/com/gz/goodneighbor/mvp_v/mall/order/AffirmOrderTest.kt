package com.gz.goodneighbor.mvp_v.mall.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_v.mall.openFirstGood
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * A good bought from the mall tab in its chosen spec (双人火锅套餐, 午市 at ¥118, not the
 * good's ¥128) is priced and charged at that spec's price; the order asks for a contact first.
 * Its coupon page, recreated by the system, still marks the current coupon and hands one back.
 */
class AffirmOrderTest : AppTest() {

    @Test
    fun orderOfAChosenSpecIsChargedThatSpecsPrice() {
        val detail = openFirstGood()
        waitUntil("the specs") { detail.mSpec != null }
        assertEquals("午市 11:00-14:00", detail.mSpec!!.ATTR)
        detail.findViewById<View>(R.id.btn_good_details_share_buy).performClick()
        val affirm = start(AffirmOrderActivity::class.java, nextScreen(detail))
        val total = affirm.findViewById<TextView>(R.id.tv_affirm_order_total)
        waitUntil("the price") { total.text.isNotEmpty() }
        assertEquals("合计： ¥ 118.00", total.text.toString())

        val name = affirm.findViewById<EditText>(R.id.et_affirm_order_contact_name)
        name.setText("")
        affirm.findViewById<View>(R.id.tv_affirm_order_pay).performClick()
        assertEquals("请填写联系人和联系电话", ShadowToast.getTextOfLatestToast())

        name.setText("张晓梅")
        affirm.findViewById<View>(R.id.tv_affirm_order_quantity_add).performClick()
        waitUntil("the price of two") { total.text.toString() == "合计： ¥ 236.00" }
        pause(600) // the pay button takes one tap in 500 ms
        affirm.findViewById<View>(R.id.tv_affirm_order_pay).performClick()
        // Alipay answers unpaid here: the pay result offers to pay the saved order again, at its saved price.
        val state = start(PayStateActivity::class.java, nextScreen(affirm))
        state.findViewById<Button>(R.id.btn_pay_operation1).performClick()
        val pay = start(AffirmPayActivity::class.java, nextScreen(state))
        val charged = pay.findViewById<TextView>(R.id.tv_affirm_order_total)
        waitUntil("the saved order's price") { charged.text.isNotEmpty() }
        println("AffirmPayActivity shows: " + visibleTexts(pay))
        assertEquals("合计：¥ 236.0", charged.text.toString())

        // The saved order keeps the chosen spec and the good's type: cancelled, it offers only its deletion.
        val order = start(OrderDetailActivity::class.java, Intent(pay, OrderDetailActivity::class.java).putExtra("order_id", pay.intent.getStringExtra("order_id")))
        val spec = order.findViewById<TextView>(R.id.tv_order_detail_good_spec)
        waitUntil("the saved order") { spec.text.isNotEmpty() }
        assertEquals("产品规格：午市 11:00-14:00", spec.text.toString())
        order.findViewById<View>(R.id.tv_order_detail_operation2).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val operation2 = order.findViewById<TextView>(R.id.tv_order_detail_operation2)
        waitUntil("the cancelled order's operations") { operation2.text.toString() == "删除订单" }
        assertEquals(View.GONE, order.findViewById<View>(R.id.tv_order_detail_operation1).visibility)
    }

    /** The coupon page, recreated by the system (a rotation): its usable tab still marks the current coupon and hands a tapped one back. */
    @Test
    fun recreatedCouponPageMarksTheCurrentCouponAndHandsOneBack() {
        val detail = openFirstGood()
        waitUntil("the specs") { detail.mSpec != null }
        detail.findViewById<View>(R.id.btn_good_details_share_buy).performClick()
        val affirm = start(AffirmOrderActivity::class.java, nextScreen(detail))
        waitUntil("the price") { affirm.findViewById<TextView>(R.id.tv_affirm_order_total).text.isNotEmpty() }
        // A first coupon chosen, then the page opened again with it current, and recreated.
        val toFirst = openCoupons(affirm)
        val first = start(CouponSelectActivity::class.java, toFirst)
        useFirstCoupon(first)
        shadowOf(affirm).receiveResult(toFirst, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        pause(600)
        val coupons = Robolectric.buildActivity(CouponSelectActivity::class.java, openCoupons(affirm)).setup()
        coupons.recreate()
        val use = useFirstCoupon(coupons.get())
        assertEquals("取消使用", use)
        assertEquals(Activity.RESULT_OK, shadowOf(coupons.get()).resultCode)
        assertEquals("t1", shadowOf(coupons.get()).resultIntent.getParcelableExtra<TicketBean>("ticket_bean")!!.ID)
        coupons.pause().stop().destroy()
    }

    private fun openCoupons(affirm: AffirmOrderActivity): Intent {
        affirm.findViewById<View>(R.id.cl_affirm_order_check_coupon).performClick()
        return nextScreen(affirm)
    }

    /** Taps the use button of the usable tab's first coupon; returns the button's text before the tap. */
    private fun useFirstCoupon(coupons: CouponSelectActivity): String {
        val usable = { coupons.supportFragmentManager.fragments.filterIsInstance<CouponSelectFragment>().firstOrNull { it.mType == CouponSelectFragment.TYPE_USABLE && it.view != null } }
        waitUntil("the usable coupons") { usable()?.mData?.isNotEmpty() == true }
        val list = usable()!!.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the list laid out") { list.findViewHolderForAdapterPosition(0) != null }
        val button = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rtv_ticket_list_item_use)
        val text = button.text.toString()
        button.performClick()
        return text
    }
}
