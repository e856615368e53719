/*
 * Shows a three-column grid of conversion items for the type passed in the "type" extra and lets
 * the user redeem one with a payment password. loadData asks the presenter for the type's info,
 * and showInfo fills the shared mData list, the adapter's balance and the screen texts. Tapping an
 * item in normal state records it as mCurrentConversionItem and asks the presenter whether a pay
 * password exists. The presenter can then call toPayPsdActivity or toPayFragment. The PayFragment
 * returns the password through pay, which calls verify; verifySuccess deducts the item's cost
 * locally and returns the new balance to the caller under "integral".
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.integral.RvIntegralConversionAdapter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionItemBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionWithdrawContract
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionWithdrawPresenter
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_integral_conversion_withdraw.*

class IntegralConversionWithdrawActivity : BaseInjectActivity<IntegralConversionWithdrawPresenter>(), IntegralConversionWithdrawContract.View, PayFragment.PayListener {

    // The adapter is built on this exact list, so it must be filled in place rather than
    // reassigned.
    var mData: MutableList<IntegralConversionItemBean> = ArrayList()
    var mType: IntegralConversionIndexBean.IntegralConversionType? = null
    var mAdapter: RvIntegralConversionAdapter? = null
    // Set on click and read by pay and verifySuccess; if it is null, verify gets an empty ID and
    // nothing is deducted.
    var mCurrentConversionItem: IntegralConversionItemBean? = null

    var mIntegralConversionIndexBean: IntegralConversionIndexBean? = null

    override var mTitleBarLineVisible: Boolean = true


    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_integral_conversion_withdraw
    }


    override fun initVariables() {
        super.initVariables()
        // If the extra is missing, the title is empty and getInfo receives "".
        mType = intent.getParcelableExtra("type")
        setPageTitle(mType?.NAME ?: "")
    }

    override fun initWidget() {
        super.initWidget()
        mAdapter = RvIntegralConversionAdapter(R.layout.item_integral_conversion_telephone, mData).apply {
            isCheckIntegral = true
        }
        // The grid has three items per row.
        rv_integral_conversion_withdraw.layoutManager = GridLayoutManager(mContext, 3)
        rv_integral_conversion_withdraw.adapter = mAdapter
        rv_integral_conversion_withdraw.isNestedScrollingEnabled = false

        mAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                mAdapter?.run {
                    // Taps are ignored unless the adapter's mState is STATE_NORMAL.
                    if (mState == RvIntegralConversionAdapter.STATE_NORMAL) {
                        // Indexes the activity's list, which is the same list the adapter
                        // displays, so i matches the tapped cell.
                        mCurrentConversionItem = this@IntegralConversionWithdrawActivity.mData[i]
                        mPresenter.getIsHavePayPwd()
                    }
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter?.run { getInfo(mType?.ID ?: "") }
    }

    override fun showInfo(bean: IntegralConversionIndexBean) {
        mIntegralConversionIndexBean = bean
        // Appends to the existing items rather than replacing them; a null items list adds
        // nothing.
        bean.items?.run { mData.addAll(this) }
        // The adapter receives the balance for rendering, and the result intent carries it at
        // once, so the caller gets it even if nothing is redeemed.
        mAdapter?.mIntegral = bean.type?.USERINTEGRAL ?: 0
        val intent = Intent()
        intent.putExtra("integral", bean.type?.USERINTEGRAL ?: 0)
        setResult(Activity.RESULT_OK, intent)
        mAdapter?.notifyDataSetChanged()

        tv_integral_conversion_withdraw_title.text = bean.type?.NAME ?: "元宝兑换"
        setPageTitle(bean.type?.NAME ?: "元宝兑换")

        tv_integral_conversion_integral_count.text = bean.type?.USERINTEGRAL.toString()

        tv_integral_conversion_tip_content.text = bean.type?.REMARK ?: ""

    }


    override fun verifySuccess() {

        MyDialog(mContext)
                .setTitle("恭喜您！")
                .setMessage("兑换成功！")
                .setPositiveButton("确定", null)
                .show()

        // The balance is computed locally, not reloaded. For example, a balance of 500 and an item
        // costing 200 give 300; if either is null, it counts as 0.
        setNewTotalIntegral((mIntegralConversionIndexBean?.type?.USERINTEGRAL ?: 0) - (mCurrentConversionItem?.INTEGRAL ?: 0))
    }

    override fun toPayPsdActivity() {
        startActivity(Intent(mContext, PayManagerActivity::class.java))
    }

    override fun toPayFragment() {
        PayFragment().apply {
            mPayListener = this@IntegralConversionWithdrawActivity
        }.show(this@IntegralConversionWithdrawActivity.supportFragmentManager, TAG)
    }

    private fun setNewTotalIntegral(integral: Int) {
        // Writing back into the bean means a second redemption subtracts from the already reduced
        // balance.
        mIntegralConversionIndexBean?.type?.USERINTEGRAL = integral
        tv_integral_conversion_integral_count.text = mIntegralConversionIndexBean?.type?.USERINTEGRAL.toString()
        mAdapter?.mIntegral = mIntegralConversionIndexBean?.type?.USERINTEGRAL ?: 0
        mAdapter?.notifyDataSetChanged()
        // Replaces the result set in showInfo, so the caller receives the latest balance.
        setResult(Activity.RESULT_OK, Intent().putExtra("integral", integral))
    }

    // None of these pay callbacks has any effect.
    override fun paySuccess() {

    }

    override fun payFailure() {
    }

    // Sends the selected item's ID and the entered password to the presenter.
    override fun pay(psd: String) {
        mPresenter?.run { verify(mCurrentConversionItem?.ID ?: "", psd) }

    }

    override fun payCancle() {
    }
}
