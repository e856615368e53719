/*
 * Runs payment for a vending machine order whose price details arrive in the intent, with three
 * ways to pay: Alipay, WeChat Pay and integral (元宝). The chosen way is kept in the adapter and
 * read when the pay button is pressed, which sends the order id to the presenter. The presenter
 * answers through the view callbacks, such as getAliPayResult, getWxpayResult, toPayFragment or
 * vmPaySuccess. The Alipay outcome comes back through mHandler, and both paySuccess and payFailure
 * lead to the result screen. The pay-callback subscription is made in initWidget and removed in
 * onDestroy.
 */
package com.gz.goodneighbor.mvp_v.mall.vedingmachine

import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.vendingmachine.RVMPayWayAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean
import com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine.VMPayContract
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayPresenter
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.pay.AliPayUtil
import com.gz.goodneighbor.utils.pay.PayResult
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_vending_machine.*

class VMPayActivity: BaseInjectActivity<VMPayPresenter>(), VMPayContract.View, PayFragment.PayListener {

    // Filled from the "price_bean" extra. The integral check in the item click listener uses !!,
    // so that path needs the extra to be present.
    private var mPriceInfo: VMPriceInfo? = null
    private var mPayWayAdapter: RVMPayWayAdapter? = null
    // Rows appear in the order Alipay, WeChat, integral, and adapter positions index straight into
    // this list.
    private var mPayWayData = mutableListOf<VipPayWayBean>()

    override fun initVariables() {
        super.initVariables()
        // This must run before initWidget and loadData, because both read mPriceInfo.
        mPriceInfo = intent.getParcelableExtra("price_bean")
        mPayWayData.add(VipPayWayBean(R.drawable.zhifubao_zhifu, "支付宝支付", VipPayWayBean.TYPE_ALIPAY))
        mPayWayData.add(VipPayWayBean(R.drawable.weixi_zhifu, "微信支付", VipPayWayBean.TYPE_WECHAT))
        mPayWayData.add(VipPayWayBean(R.drawable.yuanbao_zhifu, "元宝支付", VipPayWayBean.TYPE_INTEGRAL))
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // Registers this activity for pay callbacks on the bus. It is paired with
        // unsubscribePayCallback in onDestroy.
        RxBusManager.subscribePayCallback(this)
        setPageTitle("支付")
        mPayWayAdapter = RVMPayWayAdapter(R.layout.item_vending_machine_way, mPayWayData)
        mPayWayAdapter?.setOnItemClickListener { adapter, view, position ->
            var bean = mPayWayData[position]
            if (null!= bean) {
                if (bean.type == VipPayWayBean.TYPE_INTEGRAL) {
                    // Integral cannot be picked when the user's balance is below the item's
                    // integral price, for example 50 held against 80 needed. The early return
                    // leaves the earlier selection unchanged.
                    if (mPriceInfo!!.uIntegral < mPriceInfo!!.appIntegral) {
                        showToast("您的元宝不足，请换其他方式购买")
                        return@setOnItemClickListener
                    }
                }
            }
            // onClick later reads mCurrentType to choose the payment route.
            mPayWayAdapter?.mCurrentType = mPayWayData[position].type
            if (mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_ALIPAY
                || mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_WECHAT
            ) {
                // Both cash ways show the app price, while integral shows the integral amount
                // instead.
                tv_vm_pay_total.text = "合计：${getPriceText(mPriceInfo?.appPrice?: 0.0,true)}"
            } else if (mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_INTEGRAL) {
                tv_vm_pay_total.text = "合计：${mPriceInfo?.appIntegral}元宝"
            }
            // A full refresh redraws every row so the selection shown matches mCurrentType.
            mPayWayAdapter?.notifyDataSetChanged()
        }
        rv_vm_pay_way.isNestedScrollingEnabled = false
        rv_vm_pay_way.layoutManager = LinearLayoutManager(mContext)
        rv_vm_pay_way.adapter = mPayWayAdapter
        clickViewListener(tv_vm_pay_pay, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tv_vm_pay_pay) {
            if (mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_ALIPAY) {
                // A missing order id is sent as an empty string. The second argument is passed
                // exactly as written for each way.
                mPresenter.getAliPayRequest(mPriceInfo?.orderId?: "", "4")
            } else if (mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_WECHAT) {
                mPresenter.getWxPayRequest(mPriceInfo?.orderId?: "", "2")
            } else if (mPayWayAdapter?.mCurrentType == VipPayWayBean.TYPE_INTEGRAL) {
                // Integral payment first checks for a pay password. The flow goes on through
                // toPayFragment and then pay, or through toPayPsdActivity.
                mPresenter.getIsHavePayPwd()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        tv_vm_pay_vm_num.text = "售货机编号：${mPriceInfo?.machineId?: "未知"}"
        // Builds one styled line: the app price at normal size, then the original price in
        // brackets at 12 with a strikethrough.
        tv_vm_pay_price.text = SpanUtils()
            .append(getPriceText(mPriceInfo?.appPrice?: 0.0,true))
            .append("（原价：")
            .setFontSize(12, true)
            .append(getPriceText(mPriceInfo?.price?: 0.0,true).toString())
            .setFontSize(12, true)
            .setStrikethrough()
            .append("）")
            .setFontSize(12, true)
            .create()
        tv_vm_pay_integral.text = "${mPriceInfo?.appIntegral?: 0}"
        tv_vm_pay_all_integral.text = "${mPriceInfo?.uIntegral?: 0}"
        tv_vm_pay_total.text = "合计：${getPriceText(mPriceInfo?.appPrice?: 0.0,true)}"
    }

    // Only messages whose what equals SDK_PAY_FLAG are handled. The callback returns true for
    // every message, so each one counts as consumed.
    var mHandler: Handler = Handler(Handler.Callback {
        if (it.what == AliPayUtil.SDK_PAY_FLAG) {
            val payResult = PayResult(it.obj as Map<String, String>)
            payResult.result
            LogUtils.d(payResult)
            // Only resultStatus "9000" counts as success, and any other status goes to payFailure.
            if (TextUtils.equals(
                    payResult.resultStatus,
                    "9000"
                )
            ) { //success
                paySuccess()
            } else {
                payFailure()
            }
        }
        true
    })

    override fun getAliPayResult(bean: AliPayBean) {
        AliPayUtil.pay(this, bean.body ?: "", mHandler)
    }

    override fun getWxpayResult(bean: WeChatPayBean) {
        // Only a false return from toWXPayNoSign is handled here, by failing at once. A successful
        // launch gives no result in this method.
        if (!WxPayUtil.toWXPayNoSign(
                MyApplication.context,
                WxPayUtil.WXPayBuilder()
                    .setAppId_2(bean.appid ?: "")
                    .setNonceStr_2(bean.noncestr ?: "")
                    .setPackageValue_2(bean.pack ?: "")
                    .setPartnerId_2(bean.partnerid ?: "")
                    .setPrepayId_2(bean.prepayid ?: "")
                    .setSign_2(bean.sign ?: "")
                    .setTimeStamp_2(bean.timestamp ?: "")
            )
        ) {
            payFailure()
        }
    }

    override fun pay(psd: String) {
        // PayFragment calls this through PayListener with the password the user entered.
        mPresenter.payForIntegral(mPriceInfo?.orderId?: "", psd)
    }

    override fun paySuccess() {
        // The result screen opens after 300 ms. onBackPressed then closes this page, so the
        // payment page is not left open behind the result.
        Handler().postDelayed({
            val intent = Intent(mContext, VMPayResultActivity::class.java)
            intent.putExtra("type", VMPayResultActivity.TYPE_SUCCESS)
            intent.putExtra("id", mPriceInfo?.orderId?: "")
            openActivity(intent)
            onBackPressed()
        }, 300L)
    }

    override fun payFailure() {
        Handler().postDelayed({
            val intent = Intent(mContext, VMPayResultActivity::class.java)
            intent.putExtra("type", VMPayResultActivity.TYPE_FAILURE)
            intent.putExtra("id", mPriceInfo?.orderId?: "")
            openActivity(intent)
            onBackPressed()
        }, 300L)
    }

    override fun payCancle() {
        // Cancelling only shows a notice, and the user stays on this page to try again.
        MyDialog(mContext).setTitle("温馨提示").setMessage("支付取消！").setPositiveButton("确定", null).show()
    }

    override fun vmPaySuccess() {
        // A finished integral payment uses the same success path as the other ways.
        paySuccess()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_vending_machine
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaches this view so the presenter's callbacks reach this activity.
        mPresenter.attachView(this)
    }

    override fun toPayPsdActivity() {
        startActivity(Intent(mContext, PayManagerActivity::class.java))
    }

    override fun toPayFragment() {
        var payFragment = PayFragment()
        // Setting this listener is what lets the fragment call pay with the entered password.
        payFragment.mPayListener = this
        payFragment.show(supportFragmentManager, TAG)
    }

    override fun vmPayError(msg: String) {
        // Presenter errors only show a toast and do not open the result screen.
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription made in initWidget.
        RxBusManager.unsubscribePayCallback(this)
    }
}
