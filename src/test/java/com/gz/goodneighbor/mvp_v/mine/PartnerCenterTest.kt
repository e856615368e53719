/*
 * Exercises the partner screens of a level-3 user and a level-1 user, both filled from the
 * server's partner orders and people. partnerEntry logs in, optionally starts the main screen with
 * a location fix and waits for it, then returns the Intent of the "me" tab's partner entry, whose
 * target class depends on the level. orders reads a PerformanceActivity's order list once it
 * fills. The level-1 test then walks the withdrawal: the real-name check, a pay-password
 * withdrawal that lowers the balance, the limit on larger amounts and the record list.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawRecordActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PerformanceActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PertnerPersonActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceListFragment
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonListFragment
import com.gz.goodneighbor.mvp_v.mine.userinfo.VerifyRealNameActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The partner centre, performance and persons of a level-3 and of a level-1 user, filled from the server's partner orders and people; the level-1 partner's withdrawal. */
class PartnerCenterTest : AppTest() {

    @Test
    fun partnerCentreShowsTheServersCounts() {
        nextScreen(loginAs("13800000001", "123456"))
        val centre = start(MyPartnerCenterActivity::class.java)
        // The centre info and the share bean are set separately, so the counts are read only once
        // both are non-null.
        waitUntil("the partner centre") { centre.mParnerCenterInfo != null && centre.mShareBean != null }
        println("MyPartnerCenterActivity shows: " + visibleTexts(centre))
        assertEquals("共1人", centre.findViewById<TextView>(R.id.tv_my_partner_partner_hint).text.toString())
        assertEquals("今日新增1人", centre.findViewById<TextView>(R.id.tv_my_partner_notpartner_new_info).text.toString())
        assertEquals("100", centre.findViewById<TextView>(R.id.tv_partner_integral).text.toString())
        assertEquals(1, centre.mPartnerPostBeans.size)
        centre.findViewById<View>(R.id.iv_partner_adv).performClick()
        // The advert's click starts a screen whose url extra must answer with status 200.
        assertEquals(200, status(nextScreen(centre).getStringExtra("url")!!))
    }

    /** The "me" tab's 合伙人 entry: the screen it opens for the user's level; located, the device has a fix near 珠江新城, which the main screen's location service takes. */
    private fun partnerEntry(mobile: String, password: String, located: Boolean = false): Intent {
        val toMain = nextScreen(loginAs(mobile, password))
        // startLocated gives the device the coordinates of the fix. Without located, the plain
        // main screen is started and no fix is awaited.
        val main = if (located) startLocated(toMain, 23.1195, 113.3250) else start(MyMainActivity::class.java, toMain)
        if (located) {
            waitUntil("the fix") { Constants.mIsLocationSuccess }
        }
        // Index 2 of the "me" tab's entries is the partner entry. For the level-3 user it opens
        // MyPartnerCenterActivity, for the level-1 user MyPartnersPartnerCenterActivity.
        return openMeEntry(main, 2)
    }

    private fun orders(screen: PerformanceActivity): List<OrderBean> {
        // Window focus is reported by hand before the wait. The adapter is read as a
        // BaseQuickAdapter of OrderBean, and an empty list keeps the wait going.
        screen.onWindowFocusChanged(true)
        @Suppress("UNCHECKED_CAST")
        val adapter = screen.findViewById<RecyclerView>(R.id.rv_performance).adapter as BaseQuickAdapter<OrderBean, *>
        waitUntil("the orders") { adapter.data.isNotEmpty() }
        return adapter.data
    }

    @Test
    fun levelThreePerformanceAndPersonsFill() {
        val centre = start(MyPartnerCenterActivity::class.java, partnerEntry("13800000001", "123456"))
        waitUntil("the partner centre") { centre.mParnerCenterInfo != null }
        centre.findViewById<View>(R.id.tv_partner_to_performance).performClick()
        val performance = start(PerformanceActivity::class.java, nextScreen(centre))
        assertEquals(listOf("家庭意外保障", "有机蔬菜礼盒"), orders(performance).map { it.GOODS_NAME })
        waitUntil("the month's sums") { performance.findViewById<TextView>(R.id.tv_performance_all).text.toString() == "100" }

        centre.findViewById<View>(R.id.cl_partner_to_my_person).performClick()
        val partners = start(PertnerPersonActivity::class.java, nextScreen(centre))
        waitUntil("the partners") { partners.mData.isNotEmpty() }
        assertEquals(listOf("李强"), partners.mData.map { it.NAME })
        // The row click goes through the adapter's listener with a null view and position 0. It
        // opens the first partner's own PerformanceActivity, which must list the same two orders.
        partners.mAdapter!!.onItemClickListener.onItemClick(partners.mAdapter, null, 0)
        assertEquals(listOf("家庭意外保障", "有机蔬菜礼盒"), orders(start(PerformanceActivity::class.java, nextScreen(partners))).map { it.GOODS_NAME })

        // The non-partner entry reuses PertnerPersonActivity, whose mData then lists the other
        // members instead of partners.
        centre.findViewById<View>(R.id.cl_partner_to_not_partner).performClick()
        val members = start(PertnerPersonActivity::class.java, nextScreen(centre))
        waitUntil("the other members") { members.mData.isNotEmpty() }
        assertEquals(listOf("陈先生", "周女士", "吴阿姨"), members.mData.map { it.NAME })
    }

    @Test
    fun levelOnePartnerCentrePerformanceAndPersonsFillAndTheBalanceIsWithdrawn() {
        val centre = start(MyPartnersPartnerCenterActivity::class.java, partnerEntry("13800000002", "abc123", located = true))
        waitUntil("the partner centre") { centre.mParnerCenterInfo != null }
        // The level-1 centre's totals, 2 customers and 1 partner, match the lists checked below.
        assertEquals("2", centre.findViewById<TextView>(R.id.tv_partner_my_client_all_count).text.toString())
        assertEquals("1", centre.findViewById<TextView>(R.id.tv_partner_my_partner_all_count).text.toString())

        centre.findViewById<View>(R.id.ll_partner_performance).performClick()
        val performance = start(PartnerPerformanceActivity::class.java, nextScreen(centre))
        // The first PartnerPerformanceListFragment holds all sales, and the three goods are
        // expected in this order.
        val all = performance.supportFragmentManager.fragments.filterIsInstance<PartnerPerformanceListFragment>().first()
        waitUntil("the sales") { all.mData.isNotEmpty() }
        assertEquals(listOf("东北大米5kg", "有机蔬菜礼盒", "家庭意外保障"), all.mData.map { it.GOODS_NAME })

        centre.findViewById<View>(R.id.cl_partner_to_my_client).performClick()
        val persons = start(PartnerPersonActivity::class.java, nextScreen(centre))
        // The person screen creates one list fragment per page: index 0 holds customers and index
        // 1 partners. Index 1 is only awaited after page 1 is selected.
        val lists = persons.supportFragmentManager.fragments.filterIsInstance<PartnerPersonListFragment>()
        waitUntil("the customers") { lists[0].mData.isNotEmpty() }
        assertEquals(listOf("何女士", "马先生"), lists[0].mData.map { it.NAME })
        persons.findViewById<ViewPager>(R.id.vp_partner_performance).currentItem = 1
        waitUntil("the partners") { lists[1].mData.isNotEmpty() }
        assertEquals(listOf("周敏"), lists[1].mData.map { it.NAME })

        // 提现: what can be withdrawn is the partner's balance (their orders' money less their withdrawals).
        pause(600)
        centre.findViewById<View>(R.id.ll_partner_parnter).performClick()
        val withdraw = start(PartnerWithdrawActivity::class.java, nextScreen(centre))
        val amount = withdraw.findViewById<EditText>(R.id.et_integral_conversion_withdraw_money)
        // The withdrawable balance is shown as the amount field's hint, 198.4 here, and submit is
        // enabled at once.
        waitUntil("the balance") { amount.hint?.toString() == "可提现金额198.4元" }
        assertTrue(withdraw.findViewById<View>(R.id.rtv_integral_conversion_submit).isEnabled)

        // The real-name check the screen asks for: a community near the fix and an ID card number; back on 提现 it asks no more.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        // The check dialog's OK leads to VerifyRealNameActivity. Its Intent is kept so a result
        // can later be delivered for it to the withdrawal screen.
        val toVerify = nextScreen(withdraw)
        val verify = start(VerifyRealNameActivity::class.java, toVerify)
        pause()
        verify.findViewById<View>(R.id.cl_info_community).performClick()
        val toHousing = nextScreen(verify)
        val housing = start(HousingSelectActivity::class.java, toHousing)
        // The housing list fills with places near the fix that partnerEntry set. Picking row 0 and
        // confirming through the right menu and the dialog binds the community and finishes the
        // screen.
        waitUntil("the places near the fix") { housing.mData.isNotEmpty() }
        housing.mAdapter!!.onItemClickListener.onItemClick(housing.mAdapter, null, 0)
        housing.mTitleBarManager!!.getRightMenu()!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitUntil("the community bound") { housing.isFinishing }
        // The housing screen's result code is passed to the verify screen with receiveResult, as
        // if returning from it, so the verify screen sees the community bound.
        shadowOf(verify).receiveResult(toHousing, shadowOf(housing).resultCode, null)
        verify.findViewById<EditText>(R.id.et_info_idcard).setText("440106199001011234")
        // With the community set and an ID-card number typed, the right menu submits the real-name
        // check.
        verify.mTitleBarManager!!.getRightMenu()!!.performClick()
        waitUntil("the check passed") { ShadowToast.getTextOfLatestToast() == "已认证" }
        val check = ShadowDialog.getLatestDialog()
        // Returning to the withdrawal screen with RESULT_CANCELED must not open a new check
        // dialog: the latest dialog stays the same instance.
        shadowOf(withdraw).receiveResult(toVerify, Activity.RESULT_CANCELED, null)
        assertTrue(ShadowDialog.getLatestDialog() === check)

        // 50 with the pay password: the balance drops by it and 提现记录 lists it first; more than the balance is refused.
        amount.setText("50")
        // Submitting 50 and entering the pay password through enterPayPassword must move the hint
        // from 198.4 to 148.4.
        withdraw.findViewById<View>(R.id.rtv_integral_conversion_submit).performClick()
        enterPayPassword(withdraw)
        waitUntil("the new balance") { amount.hint?.toString() == "可提现金额148.4元" }
        // Typing 150, above the new balance, is refused with a toast naming 148.4, and the field
        // keeps its previous 50.
        amount.setText("150")
        assertEquals("您的最大可提现金额为：148.4", ShadowToast.getTextOfLatestToast())
        assertEquals("50", amount.text.toString())
        // The title bar's right menu opens the withdrawal records.
        withdraw.mTitleBarManager!!.getRightMenu()!!.performClick()
        val records = start(PartnerWithdrawRecordActivity::class.java, nextScreen(withdraw))
        waitUntil("the records") { records.mData.isNotEmpty() }
        println("PartnerWithdrawRecordActivity shows: " + visibleTexts(records))
        // Records are compared as pairs of money and status, in list order. The 50 just withdrawn
        // comes first with status 1.
        assertEquals(listOf(50.0 to 1, 20.0 to 4, 50.0 to 1), records.mData.map { it.MONEY to it.STATUS })
    }

    @Test
    fun withdrawalAmountTakesADecimalPointAndStaysWithinWhatIsLeft() {
        // 李强's ID card and community, as 实名认证 stores them, so 提现 asks for no check.
        postToServer("user/updateUserInfo", "{\"userId\":\"u1002\",\"cucardid\":\"440106199001011234\",\"utilid\":\"poi1\"}")
        nextScreen(loginAs("13800000002", "abc123"))
        val withdraw = start(PartnerWithdrawActivity::class.java)
        val amount = withdraw.findViewById<EditText>(R.id.et_integral_conversion_withdraw_money)
        waitUntil("the balance") { amount.hint?.toString() == "可提现金额198.4元" }
        // A lone decimal point is accepted and kept, so an amount may be typed starting with it.
        amount.setText(".")
        assertEquals(".", amount.text.toString())

        // 全部提现 with the pay password, then a larger amount: nothing is left, so the field empties.
        withdraw.findViewById<View>(R.id.tv_integral_conversion_withdraw_money_all).performClick()
        pause(600)
        withdraw.findViewById<View>(R.id.rtv_integral_conversion_submit).performClick()
        enterPayPassword(withdraw)
        // After 全部提现 and the pay password, the hint must start with 可提现金额0. startsWith is used so
        // the exact format of the zero does not matter.
        waitUntil("the balance withdrawn") { amount.hint?.toString()?.startsWith("可提现金额0") == true }
        amount.setText("198.45")
        // With nothing left, 198.45 exceeds the balance and the field is cleared. In the earlier
        // test, by contrast, the previous value stayed.
        assertEquals("", amount.text.toString())
    }
}
