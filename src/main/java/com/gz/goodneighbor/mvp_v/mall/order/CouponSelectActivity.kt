/*
 * Shows a coupon picker with two tabs, usable and unusable coupons, built from values in the
 * launching intent. initVariables reads the goods id, convert value, card type, current ticket and
 * total, and initWidget then builds one fragment per tab from them and binds the fragments to the
 * pager and the tab bar. Only the usable tab gets a listener, so picking a coupon there returns it
 * as the result and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.app.Activity
import android.content.Intent
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mall.order.CouponSelectContract
import com.gz.goodneighbor.mvp_p.presenter.mall.order.CouponSelectPresenter
import kotlinx.android.synthetic.main.activity_order_coupon.*

class CouponSelectActivity : BaseInjectActivity<CouponSelectPresenter>(), CouponSelectContract.View {


    var mCurrentTicketId: String? = null//当前选中的卡券 id

    var mGoodId: String? = null

    var mConvert: Int? = null

    var mCardType:Int? = null

    var mTotal: Double? = null

    var mTitles = arrayListOf("可用优惠券", "不可用优惠券")

    var mFragments: ArrayList<CouponSelectFragment> = ArrayList()

    var mAdapter: MyVpAdapter? = null

    // The usable tab's listener; a tab the system recreates takes it from here on attach.
    val mCouponsListener = object : CouponSelectActivity.OnCouponsListener {
        override fun onSelect(ticketBean: TicketBean) {
            select(ticketBean)

        }
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mCurrentTicketId = intent.getStringExtra("current_ticket_id")
        mGoodId = intent.getStringExtra("good_id")
        // Missing extras fall back to -1 for the two ints and to 0.0 for the total, so these three
        // fields are not null after this step.
        mConvert = intent.getIntExtra("convert", -1)
        mCardType = intent.getIntExtra("card_type", -1)
        mTotal = intent.getDoubleExtra("total",0.00)
    }


    override fun getMLayoutId(): Int {
        return R.layout.activity_order_coupon
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("使用优惠券")

        // The forced mCardType relies on initVariables having run before initWidget. Only this tab
        // receives the current ticket id and the listener, so the unusable tab neither marks a
        // selection nor returns one.
        val fragment1 = CouponSelectFragment.newIntance( CouponSelectFragment.TYPE_USABLE, mGoodId?:"", mConvert?:-1,mCardType!!, mCurrentTicketId, mTotal?:0.00,mCouponsListener)
        val fragment2 = CouponSelectFragment.newIntance( CouponSelectFragment.TYPE_DISABLED, mGoodId?:"", mConvert?:-1,mCardType!!, null, mTotal?:0.00,null)
        mFragments.add(fragment1)
        mFragments.add(fragment2)

        mAdapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp_order_coupon.adapter = mAdapter
        tl_order_coupon_tab.setupWithViewPager(vp_order_coupon)
    }

    // Returns the chosen ticket to the caller under the ticket_bean key with RESULT_OK, then
    // closes the picker.
    fun select(ticketBean: TicketBean) {
        val intent = Intent()
        intent.putExtra("ticket_bean", ticketBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    interface OnCouponsListener {
        fun onSelect(ticketBean: TicketBean)
    }
}
