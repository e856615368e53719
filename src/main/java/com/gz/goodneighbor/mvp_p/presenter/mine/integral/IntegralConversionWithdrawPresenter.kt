/*
 * Drives a points-conversion withdraw screen through three server calls that are all built the
 * same way. Each call reads the current user's id, puts it with call-specific fields into a
 * string-keyed map, runs the matching RetrofitHelper request through rxSchedulerHelper, and
 * reports the outcome to the attached view. getInfo loads details for a given type id,
 * getIsHavePayPwd decides whether the user goes on to payment or must first set a payment
 * password, and verify submits that password against a verify id. Every view call uses a safe call
 * on mView, so a null view just skips the callbacks, and each subscription is passed to
 * addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.integral

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionWithdrawContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class IntegralConversionWithdrawPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<IntegralConversionWithdrawContract.View>(), IntegralConversionWithdrawContract.Presenter<IntegralConversionWithdrawContract.View> {
    override fun getInfo(id: String) {
        mView?.showLoading()
        // If no user info is available, the id falls back to an empty string and the request is
        // still sent with it.
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "typeId" to id
        )
        val subscriber = retrofitHelper.getIntegralVerifyType(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<IntegralConversionIndexBean>() {
                    override fun onSuccess(t: IntegralConversionIndexBean) {
                        // complete runs before showInfo, so the loading state started above ends
                        // before the data is drawn. On failure only error is called, with no
                        // toast.
                        mView?.complete()
                        mView?.showInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun verify(verifyId: String, pwd: String) {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pwd" to pwd,
                "verifyId" to verifyId
        )
        val subscriber = retrofitHelper.verifyIntegral(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        mView?.verifySuccess()
                    }

                    // On failure the server's code and message are toasted and the dialog is
                    // closed. The view gets no error callback here, unlike in getInfo.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getIsHavePayPwd() {
        // The same "submitting" dialog text as in verify is shown while the payment password state
        // is checked.
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val map = hashMapOf<String, Any>(
                "userId" to userId
        )
        val subscriber = retrofitHelper.getIsHavePayPwd(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // A "pay" value of "1" moves on to the payment fragment. A value of
                            // "0" toasts a request to set a payment password first and then opens
                            // the password activity. Any other string does nothing, and the dialog
                            // is already hidden. A missing "pay" field or a non-string value
                            // throws inside the try and ends in the parse-failure message.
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
