/*
 * Runs the pay-confirmation screen for an existing order. It loads the order's price, lets the
 * user toggle integral use and pick one of three payment channels, then asks the server to update
 * the order price. Based on the returned paytype, it either opens PayFragment for an integral
 * password or requests a channel-specific payload and hands that to the matching SDK. Every
 * network call goes through VolleyManager with a numeric tag, and requestSuccess routes each
 * response by that tag. mOrderPriceBean must be filled before mCreateOrderBean, and all outcomes
 * converge on paySuccess, payFailure or payCancle.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.bestpay.app.PaymentTask
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.CreateOrderBean
import com.gz.goodneighbor.mvp_m.bean.mall.OrderPriceBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.order.YizhifuRequestBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.IpGetUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.Utf
import com.gz.goodneighbor.utils.pay.AliPayUtil
import com.gz.goodneighbor.utils.pay.PayResult
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import org.json.JSONObject

/**
 * 确认支付页
 */
class AffirmPayActivity : MyBaseActivity(), PayFragment.PayListener {
    companion object {
        /**
         * These values are stored in mPayWay and compared in UpdateOldOrderResult to decide which
         * payment request is sent.
         */
        val PAY_WAY_ALIPAY = 1//支付宝支付
        val PAY_WAY_WETCHATPAY = 2//微信支付
        val PAY_WAY_YIZHIFU = 3//易支付

        val STATE_NONE = 1
        val STATE_PAY_SUCCESS = 2
        val STATE_PAY_CANCEL = 3
        val STATE_PAY_FAILURE = 4
    }

    /**
     * Holds the result of shopOrder/getOldOrderPrice and stays null until the first response.
     * While it is null, `actualPayment == 0.0` is false, so buyGood takes the updateOldOrderPrice
     * path.
     */
    private var mOrderPriceBean: OrderPriceBean? = null
    /**
     * Read from the intent and sent as orderId to both price endpoints. It becomes an empty string
     * in the request map if the extra is absent.
     */
    private var mOrderId: String? = null

    /**
     * Request code for CouponSelectActivity; its result is matched in onActivityResult.
     */
    private val REQUEST_TO_COUPON_SELECT = 2     //优惠券选择界面

    /**
     * Starts as Alipay and is changed only by the three channel row listeners.
     */
    private var mPayWay = PAY_WAY_ALIPAY//支付方式
    /**
     * The three extras are kept as raw strings and compared against "0" and "3" by the pay button
     * and showAffirmDailog.
     */
    private var mAPPOINTMENT: String? = null
    private var mCARDPWDTYPE: String? = null
    private var mGoodType: String? = null
    /**
     * Filled by UpdateOldOrderResult. Its orderId, paytype and actualIntegral decide the next
     * request, so the getXxxPayRequest methods dereference it with !! and must only run after it
     * is set.
     */
    private var mCreateOrderBean: CreateOrderBean? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_affirm_pay
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // The extras are read once. A missing extra stays null, and null != "0", so a null
        // appointment counts as needing the tip dialog.
        mOrderId = intent.getStringExtra("order_id")
        mCARDPWDTYPE = intent.getStringExtra("card_pwd_type")
        mAPPOINTMENT = intent.getStringExtra("appointment")
        mGoodType = intent.getStringExtra("good_type")
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "确认支付")
        // Subscribes this activity to pay callbacks on the bus; the matching unsubscribe is in
        // onDestroy.
        RxBusManager.subscribePayCallback(this)
    }

    override fun initData() {
        // The first price fetch uses whatever state the integral checkbox has at this point.
        getOrderPrice()
    }

    override fun registerListener() {
        // Tapping the row flips the checkbox and refetches the price, so the shown totals follow
        // the choice.
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_use_integral).setOnClickListener {
            findViewById<CheckBox>(R.id.cb_affirm_order_use_integral).isChecked = !findViewById<CheckBox>(R.id.cb_affirm_order_use_integral).isChecked
            getOrderPrice()
        }
        // Each channel row sets mPayWay and switches its own check icon on and the other two off.
        // Nothing is sent to the server until the pay button is tapped.
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_alipay).setOnClickListener {
            if (mPayWay != PAY_WAY_ALIPAY) {
                mPayWay = PAY_WAY_ALIPAY
                findViewById<ImageView>(R.id.iv_affirm_order_alipay).setImageResource(R.mipmap.ic_check_on)
                findViewById<ImageView>(R.id.iv_affirm_order_wechatpay).setImageResource(R.mipmap.ic_check_off)
                findViewById<ImageView>(R.id.iv_affirm_order_yizhifu).setImageResource(R.mipmap.ic_check_off)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_wechatpay).setOnClickListener {
            if (mPayWay != PAY_WAY_WETCHATPAY) {
                mPayWay = PAY_WAY_WETCHATPAY
                findViewById<ImageView>(R.id.iv_affirm_order_alipay).setImageResource(R.mipmap.ic_check_off)
                findViewById<ImageView>(R.id.iv_affirm_order_wechatpay).setImageResource(R.mipmap.ic_check_on)
                findViewById<ImageView>(R.id.iv_affirm_order_yizhifu).setImageResource(R.mipmap.ic_check_off)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_yizhifu).setOnClickListener {
            if (mPayWay != PAY_WAY_YIZHIFU) {
                mPayWay = PAY_WAY_YIZHIFU
                findViewById<ImageView>(R.id.iv_affirm_order_alipay).setImageResource(R.mipmap.ic_check_off)
                findViewById<ImageView>(R.id.iv_affirm_order_wechatpay).setImageResource(R.mipmap.ic_check_off)
                findViewById<ImageView>(R.id.iv_affirm_order_yizhifu).setImageResource(R.mipmap.ic_check_on)
            }
        }
        findViewById<TextView>(R.id.tv_affirm_order_pay).setOnClickListener {
            // For any goods type other than "3", the tip dialog is shown first when card_pwd_type
            // is "0" or appointment is anything but "0". The dialog's confirm button then calls
            // buyGood. Example: good_type "1", card_pwd_type "1", appointment "0" skips the dialog
            // and calls buyGood directly.
            if (mGoodType != "3" && (mCARDPWDTYPE == "0" || mAPPOINTMENT != "0")) {
                showTipDialog()
            } else {
                buyGood()
            }
        }
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_affirm_order_check_coupon),
                View.OnClickListener {
                    // An empty good_id is passed; the result comes back to onActivityResult under
                    // REQUEST_TO_COUPON_SELECT.
                    val intent = Intent(context, CouponSelectActivity::class.java)
                    intent.putExtra("good_id", "")
                    startActivityForResult(intent, REQUEST_TO_COUPON_SELECT)
                })
    }

    private fun buyGood() {
        // A zero payable amount needs no external channel, so the user must first have a pay
        // password, which getHasPayPwd checks. Any other amount, including a null bean, goes
        // straight to updating the order.
        if (mOrderPriceBean?.actualPayment == 0.0) {
            getHasPayPwd()
        } else {
            updateOldOrderPrice()
        }
    }

    /**
     * 获取是否有支付密码
     */
    fun getHasPayPwd() {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        // Tag 165 routes the answer to getIsHavePayPwdResult; userId is an empty string when no
        // user info is loaded.
        VolleyManager.sendVolleyPost(TAG, context, this, 165, "user/IsHavePayPwd", map)
    }

    /**
     * 获取订单价格
     */
    fun getOrderPrice() {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mOrderId ?: ""
        // "1" asks the server to price the order with integral deduction; the reply goes through
        // tag 181 to getOldOrderPriceResult and then showOrderPrice.
        map["isIntegral"] = if (findViewById<CheckBox>(R.id.cb_affirm_order_use_integral).isChecked) "1" else "0"
        VolleyManager.sendVolleyPost(TAG, context, this, 181, "shopOrder/getOldOrderPrice", map)
    }

    /**
     * 更新订单价格
     */
    fun updateOldOrderPrice() {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mOrderId ?: ""
        // Forces "1" when the payable amount is zero, even if the box is unchecked. Example:
        // actualPayment 0.0 with the box off still sends "1"; actualPayment 12.5 with the box off
        // sends "0".
        map["isIntegral"] = if (mOrderPriceBean?.actualPayment == 0.0 || findViewById<CheckBox>(R.id.cb_affirm_order_use_integral).isChecked) "1" else "0"
        // Tag 182 routes the reply to UpdateOldOrderResult, which picks the payment path.
        VolleyManager.sendVolleyPost(TAG, context, this, 182, "shopOrder/updateOldOrderPrice", map)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        // Each tag matches the one passed by the sending method above. Tag 173 reaches this point
        // only through the onSuccess override, and only when resultCode is "0".
        when (requestTag) {
            //获取是否有支付密码
            165 -> {
                getIsHavePayPwdResult(jsonObject)
            }
            //获取订单价格
            181 -> {
                getOldOrderPriceResult(jsonObject)
            }//变更订单价格
            182 -> {
                UpdateOldOrderResult(jsonObject)
            }

            //积分支付，不需要 其他支付
            173 -> paySuccess()

            //获取支付宝支付请求
            179 -> {
                getAliPayRequestResult(jsonObject)
            }
            //获取微信支付请求
            180 -> {
                // The "map" object is deserialized into WeChatPayBean and copied into the builder
                // with empty-string fallbacks. If toWXPayNoSign returns false, failure is reported
                // at once; a missing "map" leaves the screen unchanged.
                if (jsonObject != null && !jsonObject.isNull("map")) {
                    val resultJsonObject = jsonObject.getJSONObject("map")
                    val raw = resultJsonObject.toString()
                    val payBean = Gson().fromJson<WeChatPayBean>(raw, WeChatPayBean::class.java)
                    val request = WxPayUtil.WXPayBuilder()
                            .setAppId_2(payBean?.appid ?: "")
                            .setNonceStr_2(payBean?.noncestr ?: "")
                            .setPackageValue_2(payBean.pack ?: "")
                            .setPartnerId_2(payBean.partnerid ?: "")
                            .setPrepayId_2(payBean.prepayid ?: "")
                            .setSign_2(payBean.sign ?: "")
                            .setTimeStamp_2(payBean.timestamp ?: "")
                    if (!WxPayUtil.toWXPayNoSign(context, request)) {
                        payFailure()
                    }
                }
            }//微信

            //获取易支付的支付请求
            210 -> {
                if (jsonObject != null && !jsonObject.isNull("map")) {
                    val resultJsonObject = jsonObject.getJSONObject("map")
                    val raw = resultJsonObject.toString()
                    val yiZhiFuPayBean = Gson().fromJson<YizhifuRequestBean>(raw, YizhifuRequestBean::class.java)
                    // Builds a key=value string joined by "&" in a fixed field order and ends with
                    // pwdKeyboard. Values are concatenated as-is, so a null bean field becomes the
                    // text "null".
                    var params =
                            "INSTITUTIONCODE=" + yiZhiFuPayBean.INSTITUTIONCODE +
                                    "&INSTITUTIONTYPE=" + yiZhiFuPayBean.INSTITUTIONTYPE +
                                    "&SIGNTYPE=" + yiZhiFuPayBean.SIGNTYPE +
                                    "&SIGN=" + yiZhiFuPayBean.SIGN +
                                    "&SERVICE=" + yiZhiFuPayBean.SERVICE +
                                    "&MERCHANTID=" + yiZhiFuPayBean.MERCHANTID +
                                    "&SUBMERCHANTID=" + yiZhiFuPayBean.SUBMERCHANTID +
                                    "&BACKMERCHANTURL=" + yiZhiFuPayBean.BACKMERCHANTURL +
                                    "&ORDERSEQ=" + yiZhiFuPayBean.ORDERSEQ +
                                    "&ORDERREQTRANSEQ=" + yiZhiFuPayBean.ORDERREQTRANSEQ +
                                    "&TRADENO=" + yiZhiFuPayBean.TRADENO +
                                    "&ORDERTIME=" + yiZhiFuPayBean.ORDERTIME +
                                    "&ORDERVALIDITYTIME=" + yiZhiFuPayBean.ORDERVALIDITYTIME +
                                    "&ORDERAMOUNT=" + yiZhiFuPayBean.ORDERAMOUNT +
                                    "&CURTYPE=" + yiZhiFuPayBean.CURTYPE +
                                    "&PRODUCTID=" + yiZhiFuPayBean.PRODUCTID +
                                    "&PRODUCTDESC=" + yiZhiFuPayBean.PRODUCTDESC +
                                    "&PRODUCTAMOUNT=" + yiZhiFuPayBean.PRODUCTAMOUNT +
                                    "&ATTACHAMOUNT=" + yiZhiFuPayBean.ATTACHAMOUNT +
                                    "&BUSITYPE=" + yiZhiFuPayBean.BUSITYPE +
                                    "&SWTICHACC=" + yiZhiFuPayBean.SWTICHACC +
                                    "&ACCOUNTID=" + yiZhiFuPayBean.ACCOUNTID +
                                    "&SUBJECT=" + yiZhiFuPayBean.SUBJECT +
                                    "&pwdKeyboard=" + "securityCenter"
                    // The task is created here, but pay runs only after READ_PHONE_STATE is
                    // granted. A denial shows a toast and calls payFailure.
                    var task = PaymentTask(this)
                    LogUtils.d("paramsStr $params")
                    checkPermission(object : BaseActivity.CheckPermListener() {
                        override fun superPermission() {
                            task.pay(params, Constants.YIZHIFU_LICENSE)
                        }

                        override fun failurePermission(perms: MutableList<String>?) {
                            showToast("支付失败，请授予app的读取手机状态权限")
                            payFailure()
                        }
                    }, R.string.read_phone_for_pay, Manifest.permission.READ_PHONE_STATE)
                }
            }
        }
    }

    /**
     * 获取是否有支付密码结果
     */
    private fun getIsHavePayPwdResult(jsonObject: JSONObject?) {
        // A "pay" value of "0" sends the user to PayManagerActivity to set a password, and "1"
        // continues with updateOldOrderPrice. Any other value, or a missing field, does nothing.
        if (jsonObject != null && !jsonObject.isNull("pay")) {
            when (jsonObject.getString("pay")) {
                "0" -> {
                    showToast("请先设置支付密码")
                    startActivity(Intent(context, PayManagerActivity::class.java))
                }
                "1" -> updateOldOrderPrice()
            }
        }
    }


    /**
     * 更新订单价格结果
     */
    private fun UpdateOldOrderResult(jsonObject: JSONObject?) {
        if (jsonObject != null && !jsonObject.isNull("map")) {
            val resultJsonObject = jsonObject.getJSONObject("map")
            var raw = resultJsonObject.toString()
            mCreateOrderBean = Gson().fromJson<CreateOrderBean>(raw, CreateOrderBean::class.java)
            // A paytype of 1 takes the integral branch, where PayFragment collects the password.
            // Any other paytype sends the request for the channel in mPayWay. A missing "map"
            // stops the flow silently.
            if (mCreateOrderBean?.paytype != 1) {
                if (mPayWay == PAY_WAY_ALIPAY) {// 支付宝
                    getAliPayRequest()
                } else if (mPayWay == PAY_WAY_WETCHATPAY) {   //微信
                    getWxPayRequest()
                } else if (mPayWay == PAY_WAY_YIZHIFU) {   //易支付
                    getYZFPayRequest()
                }
            } else {// 积分支付
                toPayFragment()
            }
        }
    }

    /**
     * 获取是订单价格
     */
    private fun getOldOrderPriceResult(jsonObject: JSONObject?) {
        if (jsonObject != null && !jsonObject.isNull("map")) {
            val resultJsonObject = jsonObject.getJSONObject("map")
            var raw = resultJsonObject.toString()
            // Replaces the stored price and redraws it, so later calls to buyGood and
            // updateOldOrderPrice see the latest actualPayment.
            mOrderPriceBean = Gson().fromJson<OrderPriceBean>(raw, OrderPriceBean::class.java)
            showOrderPrice()
        }
    }

    /**
     * 显示订单价格
     */
    fun showOrderPrice() {
        if (mOrderPriceBean != null) {
            // The need-price line is shown only for isIntegral "1" and hidden for "0". Any other
            // value leaves its visibility unchanged.
            when (mOrderPriceBean?.isIntegral) {
                "0" -> {
                    findViewById<TextView>(R.id.tv_affirm_order_need_price).visibility = View.GONE
                }
                "1" -> {
                    findViewById<TextView>(R.id.tv_affirm_order_need_price).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_affirm_order_need_price).text = "需支付¥ ${mOrderPriceBean?.actualPayment}"
                }
            }
            findViewById<TextView>(R.id.tv_affirm_order_residue_integral).text = "（剩余${mOrderPriceBean?.userIntegral}）"
            findViewById<TextView>(R.id.tv_affirm_order_good_price2).text = "¥ ${mOrderPriceBean?.total}"
            findViewById<TextView>(R.id.tv_affirm_order_pay_integral).text = "- ${mOrderPriceBean?.actualIntegral}"
            findViewById<TextView>(R.id.tv_affirm_order_good_freight2).text = "¥ ${mOrderPriceBean?.freight}"
            findViewById<TextView>(R.id.tv_affirm_order_total).text = "合计：¥ ${mOrderPriceBean?.actualPayment}"
            // A nonzero discount shows the ticket row as "- ¥ amount"; exactly 0.0 hides it.
            if (mOrderPriceBean?.discountAmount != 0.0) {
                findViewById<ConstraintLayout>(R.id.cl_affirm_order_ticket).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_affirm_order_ticket).text = "- ¥ ${mOrderPriceBean?.discountAmount}"
            } else {
                findViewById<ConstraintLayout>(R.id.cl_affirm_order_ticket).visibility = View.GONE
            }
        }
    }

    private fun toPayFragment() {
        // A new PayFragment is created on each call. This activity becomes its listener and
        // receives pay, paySuccess, payFailure and payCancle from it.
        var fragment = PayFragment()
        fragment.mPayListener = this
        fragment.show(supportFragmentManager, TAG)
    }


    /**
     * 积分支付
     */
    fun payForIntegral(pwd: String) {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        // Uses the orderId returned by the update step rather than mOrderId. The reply tag 173 is
        // first handled in onSuccess.
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        map["payPwd"] = pwd
        VolleyManager.sendVolleyPost(TAG, context, this, 173, "shopOrder/integralPay", map)
    }

    /**
     * 获取支付宝支付请求
     */
    fun getAliPayRequest() {
        // The update result decides between a combined and a pure channel code. Example:
        // actualIntegral 200 sends payType "5", and 0 sends "4"; the reply comes back under tag
        // 179.
        val payType = if (mCreateOrderBean!!.actualIntegral > 0) {  //积分+支付宝
            5
        } else {   //纯支付宝
            4
        }
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        map["payType"] = payType.toString()
        VolleyManager.sendVolleyPost(TAG, context, this, 179, "shopOrder/SaveAliPayRequest", map)
    }

    /**
     * 获取微信支付请求
     */
    fun getWxPayRequest() {
        // Uses the same combined-or-pure scheme with codes 3 and 2. It also sends the device IP
        // from IpGetUtil as spbill_create_ip; the reply tag is 180.
        val payType = if (mCreateOrderBean!!.actualIntegral > 0) {  //积分+微信
            3
        } else {   //纯微信
            2
        }
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        map["payType"] = payType.toString()
        map["spbill_create_ip"] = IpGetUtil.getIPAddress(context)
        VolleyManager.sendVolleyPost(TAG, context, this, 180, "shopOrder/SaveWxPay", map)
    }


    /**
     * 获取易支付的支付请求
     */
    fun getYZFPayRequest() {
        // Codes 13 and 12 follow the same scheme; the reply under tag 210 is turned into the
        // parameter string above.
        val payType = if (mCreateOrderBean!!.actualIntegral > 0) {  //积分+支付
            13
        } else {   //纯支付
            12
        }
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        map["payType"] = payType.toString()
        map["spbill_create_ip"] = IpGetUtil.getIPAddress(context)
        VolleyManager.sendVolleyPost(TAG, context, this, 210, "shopOrder/SaveYiPayRequest", map)
    }

    /**
     * 获取支付宝支付请求结果
     */
    private fun getAliPayRequestResult(jsonObject: JSONObject?) {
        if (jsonObject != null && !jsonObject.isNull("map")) {
            val resultJsonObject = jsonObject.getJSONObject("map")
            val raw = resultJsonObject.toString()
            val payBean = Gson().fromJson<AliPayBean>(raw, AliPayBean::class.java)
            // The body string is handed to AliPayUtil.pay together with mHandler, which receives
            // the SDK result message further down.
            AliPayUtil.pay(this, payBean?.body ?: "", mHandler)
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        // Only tag 173 gets this envelope handling; every other tag uses the base class. A missing
        // resultCode does nothing, and JSON exceptions are printed and swallowed.
        when (requestTag) {
            173 -> {
                try {
                    if (!jsonObject.isNull("resultCode")) {
                        if ("0" == jsonObject.getString("resultCode")) {
                            if (!jsonObject.isNull("returnObject")) {
                                // The returnObject is re-encoded through Utf.toUTF8 and passed to
                                // requestSuccess, where tag 173 triggers paySuccess.
                                val jsonObject = JSONObject(Utf.toUTF8(jsonObject.getJSONObject("returnObject").toString()))
                                requestSuccess(requestTag, jsonObject)
                            } else {

                                Log.e("----requestTag$requestTag", "无returnObject--")
                            }
                        } else if ("-444" == jsonObject.getString("resultCode")) {
                            if (!jsonObject.isNull("message")) {//有问题
                                Log.e("----后台处理失败message$requestTag", "message--" + jsonObject.getString("message"))
                                showToast(jsonObject.getString("message"))
                            } else {
                                Log.e("----$requestTag", "resultCode返回异常且无message数据")
                                showToast("resultCode返回异常且无message数据")
                            }
                            // A "-444" result shows the server message and reopens PayFragment, so
                            // the user can enter the password again.
                            toPayFragment()
                        } else {
                            // Any other resultCode reports failure through onFailure before
                            // showing the message.
                            onFailure(requestTag, VolleyError())
                            if (!jsonObject.isNull("message")) {//有问题
                                Log.e("----后台处理失败message$requestTag", "message--" + jsonObject.getString("message"))
                                showToast(jsonObject.getString("message"))
                            } else {
                                Log.e("----$requestTag", "resultCode返回异常且无message数据")
                                showToast("resultCode返回异常且无message数据")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> super.onSuccess(requestTag, jsonObject)
        }
    }


    override fun pay(psd: String) {
        // PayFragment's password is forwarded to the integral payment request.
        payForIntegral(psd)
    }

    override fun paySuccess() {
        // RESULT_OK is set right away. The delayed block then posts state changes for the
        // all-orders and obligation lists and opens PayStateActivity. The amounts come from the
        // price bean and the ids from the update result, after which this screen finishes.
        setResult(Activity.RESULT_OK)
        Handler().postDelayed({
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
            val intent = Intent(context, PayStateActivity::class.java)
            intent.putExtra("pay_money", mOrderPriceBean?.actualPayment)
            intent.putExtra("pay_integral", mOrderPriceBean?.actualIntegral)
            intent.putExtra("type", PayStateActivity.TYPE_SUCCESS)
            intent.putExtra("order_id", mCreateOrderBean?.orderId)
            intent.putExtra("goods_id", mCreateOrderBean?.goodsId ?: "")
            startActivity(intent)
            finish()
        }, 300)
    }

    override fun payFailure() {
        // Failure sets RESULT_OK and shows a toast after the delay. The activity stays open, so
        // the user can choose another channel and pay again.
        Handler().postDelayed({
            setResult(Activity.RESULT_OK)
            showToast("支付失败")
        }, 300)
    }

    override fun payCancle() {
        // Cancel behaves like failure apart from the toast text.
        Handler().postDelayed({
            setResult(Activity.RESULT_OK)
            showToast("支付取消")
        }, 300)
    }

    //支付宝支付结果处理
    var mHandler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == AliPayUtil.SDK_PAY_FLAG) {
            // The message object is cast to a string map for PayResult. A resultStatus of "9000"
            // leads to paySuccess, and any other status to payFailure. The callback returns true
            // for every message, including other `what` values.
            val payResult = PayResult(msg.obj as Map<String, String>)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                paySuccess()
            } else {
                payFailure()
            }
        }
        true

    })

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the subscription made in initView.
        RxBusManager.unsubscribePayCallback(this)
    }


    /**
     * 显示提示框
     */
    fun showTipDialog() {
        showAffirmDailog()
    }

    /**
     * 显示确认凭证/预约确认提示框
     */
    fun showAffirmDailog() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_buy_tip, null, false)
        val dialogSendCode = inflate.findViewById<ConstraintLayout>(R.id.cl_dialog_send_code)
        val dialogSubscribe = inflate.findViewById<ConstraintLayout>(R.id.cl_dialog_subscribe)
        // The rows mirror the pay-button condition. The appointment row shows when appointment is
        // not "0", and the send-code row shows when card_pwd_type is "0".
        if (mAPPOINTMENT != "0") {
            dialogSubscribe.visibility = View.VISIBLE
        } else {
            dialogSubscribe.visibility = View.GONE
        }
        if (mCARDPWDTYPE == "0") {
            dialogSendCode.visibility = View.VISIBLE
        } else {
            dialogSendCode.visibility = View.GONE
        }
        // Declared before assignment so the positive-button listener can refer to the dialog and
        // dismiss it.
        lateinit var dialog: MyDialog
        dialog = MyDialog(context)
                .setTitle("温馨提示")
        dialog
                .setPositiveButton("确定", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        // Confirm starts the purchase and then closes the dialog; the cancel
                        // button only closes it.
                        buyGood()
                        dialog.dismiss()
                    }
                })
                .setNegativeButton("取消", null)
                .setView(inflate)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A coupon result only shows a toast here. Request code 1000 maps a non-OK result to
        // payFailure and RESULT_OK to paySuccess.
        when (requestCode) {
            REQUEST_TO_COUPON_SELECT -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val parcelableExtra = data.getParcelableExtra<TicketBean>("ticket_bean")
                    }
                    showToast("选择优惠券返回")
                }
            }
            1000 -> {
                if (resultCode != RESULT_OK) {
                    payFailure()
                } else {
                    paySuccess()
                }
            }
        }
    }
}
