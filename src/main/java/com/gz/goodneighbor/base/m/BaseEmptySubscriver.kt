/*
 * Base subscriber for replies that carry only a result code. onStart records connectivity in the
 * shared Constants.hasNetWork flag and toasts when offline if isDetectionNet, without stopping the
 * request. onNext or onError then turns the outcome into one onSuccess or onFailure call with a
 * string code and message.
 */
package com.gz.goodneighbor.base.m

import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.net.NetworkUtils
import io.reactivex.subscribers.ResourceSubscriber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import com.gz.goodneighbor.mvp_m.constant.TipContants

abstract class BaseEmptySubscriver(
    var isDetectionNet: Boolean = true
) : ResourceSubscriber<HttpReponseEmpty>() {
    override fun onStart() {
        super.onStart()
        val context = Utils.getApp()
        if (!NetworkUtils.isConnected(context)) {
            if (isDetectionNet) {
                ToastUtils.showToast("网络连接不可用，请稍后重试")
            }
            Constants.hasNetWork = false
        } else {
            Constants.hasNetWork = true
        }
    }

    override fun onNext(t: HttpReponseEmpty?) {
        // A null response fails this check and reports -112 "未知错误".
        // Only the result code counts: "0" is success, whatever returnObject holds.
        if (t?.resultCode == "0") {
            onSuccess(t)
        } else {
            // The server's own code and message pass through unchanged when present.
            onFailure(t?.resultCode ?: TipContants.ERROR_CODE_UNKNOWN.toString(), t?.message ?: "未知错误")
        }
    }

    /**
     * Transport failures map to distinct TipContants codes but share one user-facing message, so
     * callers tell them apart by code.
     */
    override fun onError(e: Throwable?) {
        e?.printStackTrace()
        when (e) {
            is ConnectException, is UnknownHostException ->
                onFailure(TipContants.ERROR_CODE_SERVER.toString(), "网络连接不可用，请稍后重试")
            is SocketTimeoutException ->
                onFailure(TipContants.ERROR_CODE_SERVER_TIME_OUT.toString(), "网络连接不可用，请稍后重试")
            is HttpException ->
                onFailure(TipContants.ERROR_CODE_HTTP.toString(), "网络连接不可用，请稍后重试")
            else -> onFailure(TipContants.ERROR_CODE_UNKNOWN.toString(), "未知错误")
        }
    }

    abstract fun onSuccess(t: HttpReponseEmpty)
    abstract fun onFailure(code: String, message: String)

    /**
     * Nothing to do here, because onNext or onError has already reported the result.
     */
    override fun onComplete() {}
}
