/*
 * Runs a VIP purchase screen shown with the dialog_vip_open layout: the user picks Alipay or
 * WeChat from a list, and the pay button asks the presenter to create an order for the VIP plan
 * passed in the intent. The presenter answers through getAlipayRequestResult or
 * getWxPayRequstResult, which start the matching payment SDK. Alipay results come back through
 * mHandler; other outcomes reach paySuccess, payFailure or payCancle, including through the
 * RxBusManager pay-callback subscription held from initWidget until onDestroy. On success the
 * presenter refreshes user info, and getUserInfoSuccess closes the screen with RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.mine.vip

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.transition.Slide
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.vip.RvVipPayWayAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean
import com.gz.goodneighbor.mvp_p.contract.mine.vip.VipOpenContract
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipOpenPresenter
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.pay.AliPayUtil
import com.gz.goodneighbor.utils.pay.PayResult
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.dialog_vip_open.*

class VipOpenActivity : BaseInjectActivity<VipOpenPresenter>(), VipOpenContract.View, PayFragment.PayListener {

    // Filled in initVariables with Alipay first and WeChat second, so the list position passed to
    // the item click listener picks the matching type.
    private var mPayWayData: MutableList<VipPayWayBean> = mutableListOf()
    // Holds mCurrentType, the selected pay way that onClick reads; it stays null until initWidget
    // runs.
    private var mPayWayAdapter: RvVipPayWayAdapter? = null

    // Read from the "bean" intent extra; when it is missing, the order ID falls back to "", the
    // price to 0.0 and the membership level to 0.
    private var mVipBuyBean: VipBuyMenuBean? = null

    override fun pay(psd: String) {

    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initBefore() {
        super.initBefore()
        // Slide transitions of 300 ms are set only on Lollipop and later, because the transition
        // API does not exist below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = Slide().setDuration(300)
            window.exitTransition = Slide().setDuration(300)
        }
    }

    override fun initStatusBar() {
        // The status bar is changed only when the base class asks for a transparent one;
        // keyboardEnable(true) keeps input fields clear of the soft keyboard.
        if (isTransparentizeStatusBar()) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar!!.run { statusBarDarkFont(false, 0.2f).transparentStatusBar().keyboardEnable(true).init() }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.dialog_vip_open
    }

    override fun showLoading(tag: Int) {
        super.showLoading(tag)
        cl_vip_open_loading.visibility = View.VISIBLE
    }

    override fun hideLoading(tag: Int, isConstraint: Boolean) {
        super.hideLoading(tag, isConstraint)
        cl_vip_open_loading.visibility = View.GONE
    }

    override fun showError(msg: String, tag: Int) {
        super.showError(msg, tag)
        cl_vip_open_loading.visibility = View.VISIBLE
    }

    override fun hideError(tag: Int) {
        super.hideError(tag)
        cl_vip_open_loading.visibility = View.GONE
    }

    override fun initVariables() {
        super.initVariables()
        mVipBuyBean = intent.getParcelableExtra("bean")
        mPayWayData.add(VipPayWayBean(R.drawable.zhifubao_zhifu, "支付宝支付",
                VipPayWayBean.TYPE_ALIPAY))
        mPayWayData.add(VipPayWayBean(R.drawable.weixi_zhifu, "微信支付",
                VipPayWayBean.TYPE_WECHAT))
    }

    override fun initWidget() {
        super.initWidget()
        // Must be paired with unsubscribePayCallback in onDestroy so this activity stops receiving
        // pay callbacks once it is gone.
        RxBusManager.subscribePayCallback(this)

        mPayWayAdapter = RvVipPayWayAdapter(R.layout.item_vip_pay_way, mPayWayData)
        // Stores the tapped row's type as the selection, then redraws every row so that the old
        // selection is cleared.
        mPayWayAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            mPayWayAdapter?.mCurrentType = mPayWayData[i].type
            mPayWayAdapter?.notifyDataSetChanged()
        }

        rv_vip_open_pay_way.layoutManager = LinearLayoutManager(mContext)
        rv_vip_open_pay_way.adapter = mPayWayAdapter

        clickViewListener(rtv_vip_open_pay, this)
        clickViewListener(iv_vip_open_close, this)

        // Shows REDUCED_PRICE as the title; with no bean the title shows a price of 0.0.
        tv_vip_open_pay_title.text = (mVipBuyBean?.REDUCED_PRICE ?: 0.0).getPriceText(true, true)
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_vip_open_pay -> {
                // If the selected type matches neither Alipay nor WeChat, tapping pay sends no
                // request.
                when (mPayWayAdapter?.mCurrentType) {
                    VipPayWayBean.TYPE_ALIPAY -> {
                        // The presenter gets channel "4" for Alipay and "2" for WeChat.
                        mPresenter.buyVip(mVipBuyBean?.ID ?: "", "4")
                    }
                    VipPayWayBean.TYPE_WECHAT -> {
                        mPresenter.buyVip(mVipBuyBean?.ID ?: "", "2")
                    }
                }
            }
            R.id.iv_vip_open_close -> {
                super.onBackPressed()
            }
        }
    }

    // Reached after paySuccess has asked the presenter for fresh user info; the dialog's confirm
    // and cancel both finish the activity, so it closes however the dialog is dismissed.
    override fun getUserInfoSuccess() {
        this.setResult(Activity.RESULT_OK)
        RxBusManager.postInfoChangedToPersonalCenter(true)
        MyDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("尊敬的用户，您的VIP已购买成功，开启您的VIP之旅吧。")
                .setPositiveButton("确定", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        finish()
                    }
                })
                .setOnCancelListener(object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        finish()
                    }

                })
                .show()
    }

    // Null fields of the server reply become empty strings; if the WeChat call reports false, the
    // user sees the normal failure toast.
    override fun getWxPayRequstResult(bean: WeChatPayBean) {
        val bld = WxPayUtil.WXPayBuilder()
                .setAppId_2(bean.appid ?: "")
                .setNonceStr_2(bean.noncestr ?: "")
                .setPackageValue_2(bean.pack ?: "")
                .setPartnerId_2(bean.partnerid ?: "")
                .setPrepayId_2(bean.prepayid ?: "")
                .setSign_2(bean.sign ?: "")
                .setTimeStamp_2(bean.timestamp ?: "")
        if (!WxPayUtil.toWXPayNoSign(mContext, bld)) {
            payFailure()
        }
    }

    override fun getAlipayRequestResult(bean: AliPayBean) {
        // The Alipay SDK posts its outcome to mHandler, which turns it into paySuccess or
        // payFailure.
        AliPayUtil.pay(this, bean.body ?: "", mHandler)
    }

    // Failure and cancel both still set RESULT_OK and show their toast after a 300 ms delay.
    override fun payFailure() {
        Handler().postDelayed({
            this.setResult(Activity.RESULT_OK)
            showToast("支付失败")
        }, 300)
    }

    override fun payCancle() {
        Handler().postDelayed({
            this.setResult(Activity.RESULT_OK)
            showToast("支付取消")
        }, 300)
    }

    override fun paySuccess() {
        // RESULT_OK is set at once; after 300 ms the membership level (0 without a bean) is sent
        // to getUserInfo, which leads to getUserInfoSuccess.
        this.setResult(Activity.RESULT_OK)
        Handler().postDelayed({
            showToast("支付成功，信息确认中...")
            mPresenter.getUserInfo(mVipBuyBean?.MEMBERSHIP_LEVEL ?: 0)
        }, 300)
    }

    // Handles only SDK_PAY_FLAG messages and returns true for every message, so the Handler's own
    // handleMessage never runs.
    var mHandler = Handler(Handler.Callback { msg ->
        if (msg.what == AliPayUtil.SDK_PAY_FLAG) {
            val result = msg.obj as Map<String, String>
            val payResult = PayResult(result)
            payResult.result

            val resultStatus = payResult.resultStatus
            // Only result status "9000" counts as success; any other status, including a null one,
            // is reported as failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                paySuccess()
            } else {
                payFailure()
            }
        }
        return@Callback true
    })


    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unsubscribePayCallback(this)
    }

}
