/*
 * Backs a partner withdrawal screen with the same three-step flow as the points-conversion
 * presenter: load withdrawal info, check that a payment password exists, then submit the password
 * together with an amount. Each call reads the current user's id (an empty string if absent),
 * builds a request map, runs the RetrofitHelper call through rxSchedulerHelper, and reports to the
 * view via safe calls on mView, registering the subscription with addSubscribe. Unlike the
 * conversion presenter, getInfo takes no type id from the caller, and verify sends the amount and
 * sends one error code to its own view callback.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.integral

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.PartnerWithdrawContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class PartnerWithdrawPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PartnerWithdrawContract.View>(),
        PartnerWithdrawContract.Presenter<PartnerWithdrawContract.View> {
    override fun getInfo() {
        mView?.showLoading()
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // The typeId is a fixed literal, so this screen always loads info for that one type rather
        // than one chosen by the caller.
        var map = hashMapOf<String, Any>(
                "userId" to userId,
                "typeId" to "92b5e6c517584450aa1d1d6a5c92994c"
        )
        val subscriber = retrofitHelper.getIntegralVerifyType(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<IntegralConversionIndexBean>() {
                    override fun onSuccess(t: IntegralConversionIndexBean) {
                        mView?.complete()
                        mView?.showInfo(t)
                    }

                    // A failure both switches the view to its error state and toasts the server
                    // code and message.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun verify(id: String, money: Double, pwd: String) {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // The amount is sent as the text getPriceText builds from it with both flags off, not as a
        // raw Double. The server therefore gets whatever format that helper produces.
        val verifyMoneyString = money.getPriceText(false, false)
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pwd" to pwd,
                "verifyId" to id,
                "money" to verifyMoneyString
        )
        val subscriber = retrofitHelper.verifyIntegral(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        mView?.verifySuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        // Code "-444" goes to verifyError so the view can handle it itself. Every
                        // other code is only toasted. The progress dialog is hidden on both
                        // branches.
                        if (code == "-444") {
                            mView?.verifyError(message)
                        } else {
                            ToastUtils.showMessage(code, message)
                        }
                        mView?.hideProgressDialog()
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getIsHavePayPwd() {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        var map = hashMapOf<String, Any>(
                "userId" to userId
        )
        val subscriber = retrofitHelper.getIsHavePayPwd(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // "1" leads to toPayFragment, and "0" toasts a prompt to set a payment
                            // password and then opens toPayPsdActivity. Any other value leaves the
                            // screen unchanged with the dialog closed. A missing or non-string
                            // field is caught below and reported as a parse failure.
                            when (t["pay"].asString) {
                                "1" -> {
                                    mView?.toPayFragment()
                                }
                                "0" -> {
                                    ToastUtils.showToast("请先设置支付密码")
                                    mView?.toPayPsdActivity()
                                }
                            }
                        } catch (e: Exception) {
                            ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }
                })
        addSubscribe(subscriber)
    }
}
