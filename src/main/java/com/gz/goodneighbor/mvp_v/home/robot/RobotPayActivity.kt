/*
 * Lets the user pay for a robot: the intent supplies the item id and an origin type, the presenter
 * loads the price info, and a list offers Alipay or WeChat. Tapping the pay button sends the
 * chosen pay code to the presenter. The presenter answers with SDK order data, which this class
 * passes to the Alipay or WeChat utility. Alipay results return through mHandler, and the
 * pay-callback subscription opened in initWidget is closed in onDestroy. Each outcome shows a
 * toast after 300 ms, and success then closes the screen based on the origin type.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.vendingmachine.RVMPayWayAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotPayInfoBean
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotPayContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotPayPresenter
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.IpGetUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.pay.AliPayUtil
import com.gz.goodneighbor.utils.pay.PayResult
import com.gz.goodneighbor.utils.pay.WxPayUtil
import kotlinx.android.synthetic.main.activity_robot_buy.*

class RobotPayActivity : BaseInjectActivity<RobotPayPresenter>(), RobotPayContract.View, PayFragment.PayListener {

    override fun pay(psd: String) {

    }

    // Fills mPresenter, which initPresenter and every later presenter call depend on.
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_robot_buy
    }

    private var mId: String? = null

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
        // If the intent has no "type" extra, the origin is TYPE_FORM_WEB, so a successful payment
        // also opens the robot list.
        mType = intent.getIntExtra("type", TYPE_FORM_WEB)
    }

    override fun initWidget() {
        super.initWidget()
        // Registers this screen for pay callbacks; onDestroy undoes this with
        // unsubscribePayCallback.
        RxBusManager.subscribePayCallback(this)
        setPageTitle("机器人购买")
        // List order matters: index 0 is Alipay and index 1 is WeChat, and the click index is used
        // to read this list.
        mPayWayData.add(VipPayWayBean(R.drawable.zhifubao_zhifu, "支付宝支付", VipPayWayBean.TYPE_ALIPAY))
        mPayWayData.add(VipPayWayBean(R.drawable.weixi_zhifu, "微信支付", VipPayWayBean.TYPE_WECHAT))
        mPayWayAdapter = RVMPayWayAdapter(R.layout.item_vending_machine_way, mPayWayData)
        mPayWayAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val b = mPayWayData[i]
                // Stores the tapped row's type as the adapter's current type and redraws all rows
                // so the selected mark moves.
                mPayWayAdapter?.mCurrentType = mPayWayData[i].type

                mPayWayAdapter?.notifyDataSetChanged()
            }
        })
        // Turns off nested scrolling so this short list doesn't fight the page's scrolling.
        rv_rb_pay_type.isNestedScrollingEnabled = false
        rv_rb_pay_type.layoutManager = LinearLayoutManager(mContext)
        rv_rb_pay_type.adapter = mPayWayAdapter
        clickViewListener(rtv_rb_pay, this)
    }

    override fun loadData() {
        super.loadData()
        // A missing id is sent as an empty string.
        mPresenter.getPayInfo(mId ?: "")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_rb_pay -> {
                // Pay type codes sent to the server: WeChat "2", Alipay "4", otherwise "0"
                mPresenter.pay(mId ?: "", when (mPayWayAdapter?.mCurrentType) {
                    VipPayWayBean.TYPE_ALIPAY -> "4"
                    VipPayWayBean.TYPE_WECHAT -> "2"
                    else -> "0"
                }, IpGetUtil.getIPAddress(mContext), null, null, null)
            }
            else -> {
            }
        }
    }

    /**
     * 和支付宝交互的Handler
     */
    var mHandler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                // Only the Alipay SDK flag is handled; other messages do nothing but are still
                // reported as handled by returning true.
                AliPayUtil.SDK_PAY_FLAG -> {
                    /**
                     * 支付宝支付返回
                     */
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // Only status "9000" counts as success; every other status, including a user
                    // cancel, goes to payFailure rather than payCancle.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess()
                    } else {
                        payFailure()
                    }
                }
                else -> {
                }
            }
            return true
        }

    })

    var mPayWayData: MutableList<VipPayWayBean> = ArrayList()
    private var mRobotPayInfoBean: RobotPayInfoBean? = null

    override fun showPayInfo(bean: RobotPayInfoBean) {
        mRobotPayInfoBean = bean
        MyImageLoader.load(mContext, bean.PIC ?: "", iv_rb_price, R.drawable.ic_default_3, R.drawable.ic_default_3)
        // A null reduced price is shown as 0.0 in the button label.
        rtv_rb_pay.text = "确认支付" + getPriceText(bean.REDUCED_PRICE ?: 0.0, false)
    }

    /**
     * 微信支付
     */
    override fun getWxPayRequstResult(bean: WeChatPayBean) {
        // Any null field is sent as an empty string; if the utility returns false, failure is
        // reported at once.
        val toWXPayNoSign = WxPayUtil.toWXPayNoSign(mContext, WxPayUtil.WXPayBuilder()
                .setAppId_2(bean.appid ?: "")
                .setNonceStr_2(bean.noncestr ?: "")
                .setPackageValue_2(bean.pack ?: "")
                .setPartnerId_2(bean.partnerid ?: "")
                .setPrepayId_2(bean.prepayid ?: "")
                .setSign_2(bean.sign ?: "")
                .setTimeStamp_2(bean.timestamp ?: ""))
        if (!toWXPayNoSign) {
            payFailure()
        }
    }

    /**
     * 支付宝
     */
    override fun getAlipayRequestResult(bean: AliPayBean) {
        // The Alipay result comes back to mHandler as an SDK_PAY_FLAG message.
        AliPayUtil.pay(this, bean.body ?: "", mHandler)
    }

    override fun payFailure() {
        // RESULT_OK is set even on failure, so the caller gets the same result code for every
        // outcome.
        Handler().postDelayed(Runnable {
            setResult(Activity.RESULT_OK)
            showToast("支付失败")
        }, 300)
    }

    override fun payCancle() {
        Handler().postDelayed(Runnable {
            setResult(Activity.RESULT_OK)
            showToast("支付取消")
        }, 300)
    }

    override fun paySuccess() {
        // The result is set now and again inside the delayed block, so it stays OK even if the
        // screen closes before the delay runs out.
        setResult(Activity.RESULT_OK)
        Handler().postDelayed(Runnable {
            showToast("购买成功！")
            setResult(Activity.RESULT_OK)
            // From the list, success just closes the screen; from web, it opens RobotListActivity
            // first; any other type value leaves the screen open.
            when (mType) {
                TYPE_FORM_LIST -> finish()
                TYPE_FORM_WEB -> {
                    openActivity(RobotListActivity::class.java)
                    finish()
                }
            }
        }, 300)
    }

    private var mPayWayAdapter: RVMPayWayAdapter? = null
    var mType = TYPE_FORM_WEB

    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unsubscribePayCallback(this)
    }

    companion object {
        /**
         * Origin codes are public to read, but only the companion can change them.
         */
        var TYPE_FORM_LIST = 1
            private set
        var TYPE_FORM_WEB = 2
            private set
    }


}
