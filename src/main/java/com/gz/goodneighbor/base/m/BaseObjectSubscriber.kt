/*
 * Turns each HttpReponseObject emitted by the Flowable into either onSuccess with its returnObject
 * or onFailure with a code and message. Connectivity is checked once in onStart and written to the
 * shared Constants.hasNetWork flag before any items arrive. onError then covers requests that
 * never produced a response.
 */
package com.gz.goodneighbor.base.m

import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.network.response.HttpReponseObject
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.net.NetworkUtils
import io.reactivex.subscribers.ResourceSubscriber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import com.gz.goodneighbor.mvp_m.constant.TipContants

abstract class BaseObjectSubscriber<T>(
    var isDetectionNet: Boolean = true
) : ResourceSubscriber<HttpReponseObject<T>>() {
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

    override fun onNext(t: HttpReponseObject<T>?) {
        val res = t
        // Success needs both resultCode "0" and a non-null returnObject; a "0" with no payload is
        // reported as ERROR_CODE_NULL rather than passed on as null.
        if (res?.resultCode == "0") {
            val data = res?.returnObject
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure(TipContants.ERROR_CODE_NULL.toString(), "数据为空")
            }
        } else {
            onFailure(res?.resultCode ?: TipContants.ERROR_CODE_UNKNOWN.toString(), res?.message ?: "未知错误")
        }
    }

    override fun onError(e: Throwable?) {
        e?.printStackTrace()
        // Connection refusal and unknown host share ERROR_CODE_SERVER, a timeout gets its own
        // code, and a Retrofit HttpException (non-2xx status) gets ERROR_CODE_HTTP. Everything
        // else, including a null throwable, becomes ERROR_CODE_UNKNOWN.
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

    override fun onComplete() {}
}
