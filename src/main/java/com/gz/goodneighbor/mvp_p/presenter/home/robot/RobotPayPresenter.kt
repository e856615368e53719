/*
 * Handles buying a robot package in two steps: getPayInfo loads a goods record for display, and
 * pay places the order and turns the server reply into a payment request. The pay reply is read as
 * a raw JsonObject. It is then parsed with the gson held by RetrofitHelper into a WeChatPayBean or
 * an AliPayBean, chosen by payType, so one endpoint serves both channels. Each chain goes through
 * rxSchedulerHelper and addSubscribe, and the view is reached by mView safe calls, so nothing is
 * delivered after it detaches.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotPayInfoBean
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotPayContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class RobotPayPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotPayContract.View>(), RobotPayContract.Presenter<RobotPayContract.View> {

    /**
     * Shows the loading state, which is followed by complete and the goods data on success, or by
     * error with the server message on failure.
     */
    override fun getPayInfo(id: String) {
        mView?.showLoading()
        val map = hashMapOf<String, Any>(
                Pair<String, String>("userId", MyApplication.getApp().getUserInfo()?.userId ?:""),
                Pair<String, String>("botGoodsId", id)
                )
        addSubscribe(retrofitHelper.getRobotGoodsInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<RobotPayInfoBean>() {
                    override fun onSuccess(t: RobotPayInfoBean) {
                        mView?.complete()
                        mView?.showPayInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                }))
    }

    /**
     * Sends userId, groupId, botGoodsId, payType, the client ip under the spbill_create_ip key,
     * and wxgroupId. A null wxgroupId or a missing user value goes out as an empty string.
     */
    override fun pay(goodsId: String, payType: String, ip: String, botId: String?, orderId: String?, wxgroupId: String?) {
        mView?.showProgressDialog("购买中...")
        val map = hashMapOf<String, Any>(
                Pair("userId", MyApplication.getApp().getUserInfo()?.userId ?:""),
                Pair("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: ""),
                Pair("botGoodsId", goodsId),
                Pair("payType", payType),
                Pair("spbill_create_ip", ip),
                Pair("wxgroupId", wxgroupId ?: "")
        )
        addSubscribe(retrofitHelper.buyBot(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        // The dialog is hidden first, before the reply is parsed.
                        mView?.hideProgressDialog()
                        // "2": WeChat pay, "4": Alipay
                        when(payType){
                            "2" ->{
                                // The JsonObject is turned back into text and parsed into the bean
                                // for the channel. A payType other than "2" or "4" matches no
                                // branch, so the success path then only hides the dialog.
                                val weChatPay = retrofitHelper.gson.fromJson(t.toString(), WeChatPayBean::class.java)
                                mView?.getWxPayRequstResult(weChatPay)
                            }
                            "4" ->{
                                val aliPayBean = retrofitHelper.gson.fromJson(t.toString(), AliPayBean::class.java)
                                mView?.getAlipayRequestResult(aliPayBean)
                            }
                        }
                    }

                    // A failure hides the dialog and shows the code and message in a toast; no
                    // view callback reports it.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }))

    }


}
