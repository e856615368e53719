/*
 * Passes each emitted value straight to onSuccess without inspecting any resultCode, for streams
 * whose items are not wrapped in one of the response envelopes. It keeps the connectivity check in
 * onStart, which here also logs, and the same exception-to-code mapping in onError.
 */
package com.gz.goodneighbor.base.m

import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.net.NetworkUtils
import io.reactivex.subscribers.ResourceSubscriber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import com.gz.goodneighbor.mvp_m.constant.TipContants

abstract class BaseSubsciber<T>(
    var isDetectionNet: Boolean = true
) : ResourceSubscriber<T>() {
    override fun onStart() {
        super.onStart()
        LogUtils.d("onStart")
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

    override fun onNext(t: T) {
        val tt = t
        // A null item is logged and reported as ERROR_CODE_UNKNOWN; any non-null value, even one
        // carrying a server error, counts as success.
        if (tt != null) {
            onSuccess(tt)
        } else {
            LogUtils.e("返回的数据为空")
            onFailure(TipContants.ERROR_CODE_UNKNOWN.toString(), "未知错误")
        }
    }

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

    abstract fun onSuccess(t: T)
    abstract fun onFailure(code: String, message: String)

    /**
     * Nothing happens on completion; results arrive only through onSuccess and onFailure, so
     * subclasses that need a completion signal must override this.
     */
    override fun onComplete() {
    }
}
