/*
 * Pulls one named field out of a successful response's JSON object and decodes it with Gson into
 * the subclass's type argument T. The constructor's params names that field. onNext checks the
 * resultCode, the object, the field and its value in that order, and dataType finds T by
 * reflection on the subclass's generic superclass. Failure at any step goes to onFailure, while
 * onStart and onError do the same connectivity and exception handling as the other base
 * subscribers.
 */
package com.gz.goodneighbor.base.m

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.network.response.HttpReponseObject
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.net.NetworkUtils
import io.reactivex.subscribers.ResourceSubscriber
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * Because T is read from the declared superclass, subclasses must fix it in their supertype, e.g.
 * object : BaseOtherSubscriber<User>("user") { ... }.
 */
abstract class BaseOtherSubscriber<T>(
    var params: String,
    var isDetectionNet: Boolean = true
) : ResourceSubscriber<HttpReponseObject<JsonObject>>() {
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

    override fun onNext(t: HttpReponseObject<JsonObject>?) {
        val res = t
        if (res?.resultCode == "0") {
            val data = res?.returnObject
            if (data != null && data.toString() != "null") {
                // Example: with returnObject {"user":{"id":1}} and params "user", {"id":1} is
                // decoded; with params "order", unKnowError reports code "0" plus the server
                // message.
                if (data.has(params)) {
                    val key = data.get(params)
                    // A field holding JSON null prints as "null", so it fails the same way as a
                    // missing field.
                    if (key.toString() != "" && key.toString() != "null") {
                        val st: T = Gson().fromJson(key.toString(), dataType())
                        onSuccess(st)
                    } else {
                        unKnowError(res)
                    }
                } else {
                    unKnowError(res)
                }
            } else {
                onFailure(TipContants.ERROR_CODE_NULL.toString(), "数据为空")
            }
        } else {
            unKnowError(res)
        }
    }
    /**
     * 获取泛型中的实际对象类
     *
     * @param clazz
     * @return
     */
    fun getActualTypeArgument(clazz: Class<*>): Class<*>? {
        var parimaryType: Class<*>? = null
        val genericSuperclass = clazz.genericSuperclass
        if (genericSuperclass is ParameterizedType) {
            val actualTypeArguments = genericSuperclass.actualTypeArguments
            if (actualTypeArguments != null && actualTypeArguments.size > 0) {
                parimaryType = actualTypeArguments[0] as Class<*>
            }
        }
        return parimaryType
    }

    /**
     * Uses the server's resultCode and message, falling back to ERROR_CODE_UNKNOWN and a generic
     * text only when they are null.
     */
    private fun unKnowError(res: HttpReponseObject<JsonObject>?) {
        onFailure(res?.resultCode ?: TipContants.ERROR_CODE_UNKNOWN.toString(), res?.message ?: "未知错误")
    }

    private fun dataType(): Type {
        var c: Class<*> = javaClass
        // Walks up from the runtime class to the class that directly extends BaseOtherSubscriber,
        // so deeper hierarchies still find the type argument. That argument may be a
        // ParameterizedType such as List<User>, which Gson decodes as a whole.
        while (c.superclass != BaseOtherSubscriber::class.java) c = c.superclass
        return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0]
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

    override fun onComplete() {}
}
