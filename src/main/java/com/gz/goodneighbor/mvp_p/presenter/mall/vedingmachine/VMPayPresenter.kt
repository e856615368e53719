/*
 * Presenter for paying vending machine orders. It can check whether the user has a payment
 * password, pay an order with points using that password, or fetch Alipay or WeChat Pay data for
 * an order. Every method shows a progress dialog and sends userId, which is empty when no user is
 * stored. Each runs its call through rxSchedulerHelper and registers the subscription with
 * addSubscribe, and every callback hides the dialog. The password check only routes the view. The
 * three pay methods report failures through vmPayError instead of a toast.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine.VMPayContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.IpGetUtil
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class VMPayPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<VMPayContract.View>(),VMPayContract.Presenter<VMPayContract.View> {

    override fun getIsHavePayPwd() {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().userInfo?.userId?:""
        val map = hashMapOf<String, Any>("userId" to userId)
        val subscriber = retrofitHelper.getIsHavePayPwd(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // If the "pay" key is absent, t["pay"] is null and asString throws,
                            // which lands in the catch. A value other than "1" or "0", for example
                            // "2", matches no branch. In that case the dialog is already hidden
                            // and no navigation happens.
                            when(t["pay"].asString){
                                "1"->{//支付密码已设置
                                    mView?.toPayFragment()
                                }
                                "0"->{//支付密码未设置
                                    ToastUtils.showToast("请先设置支付密码")
                                    mView?.toPayPsdActivity()
                                }
                            }
                        } catch (e: Exception){
                            ToastUtils.showMessage("-115", "数据解析失败")
                        }
                    }

                    // Unlike the pay methods, a failed check shows a toast and does not notify the
                    // view.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * The password is sent in the request map as given, together with orderId and userId. A
     * successful empty response is treated as a completed payment.
     */
    override fun payForIntegral(orderId: String, payPwd: String) {
        mView?.showProgressDialog("支付中...")
        val userId = MyApplication.getApp().userInfo?.userId?:""
        val map = hashMapOf<String, Any>("userId" to userId, "orderId" to orderId, "payPwd" to payPwd)
        val subscriber = retrofitHelper.vmOrderPayForIntegral(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver(){
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.vmPaySuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        mView?.vmPayError(message)
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * type is sent as payType. The parsed AliPayBean is passed unchanged to getAliPayResult, and
     * the presenter does not start the payment itself.
     */
    override fun getAliPayRequest(orderId: String, type: String) {
        mView?.showProgressDialog("支付中...")
        val userId = MyApplication.getApp().userInfo?.userId?:""
        val map = hashMapOf<String, Any>("userId" to userId, "orderId" to orderId, "payType" to type)
        val subscriber = retrofitHelper.vmGetOrderPayAliPayInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<AliPayBean>(){
                    override fun onSuccess(t: AliPayBean) {
                        mView?.hideProgressDialog()
                        mView?.getAliPayResult(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        mView?.vmPayError(message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getWxPayRequest(orderId: String, type: String) {
        mView?.showProgressDialog("支付中...")
        val userId = MyApplication.getApp().userInfo?.userId?:""
        // The device's IP address from IpGetUtil is sent as spbill_create_ip, the WeChat Pay field
        // for the client IP. The Alipay request does not send it.
        val ipAddress = IpGetUtil.getIPAddress(MyApplication.getApp())
        val map = hashMapOf<String, Any>("userId" to userId, "orderId" to orderId, "spbill_create_ip" to ipAddress,"payType" to type)
        val subscriber = retrofitHelper.vmGetOrderPayWxInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<WeChatPayBean>(){
                    // The WeChatPayBean goes unchanged to getWxpayResult. Failure takes the same
                    // vmPayError path as the other payment methods.
                    override fun onSuccess(t: WeChatPayBean) {
                        mView?.hideProgressDialog()
                        mView?.getWxpayResult(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        mView?.vmPayError(message)
                    }
                })
        addSubscribe(subscriber)
    }
}
