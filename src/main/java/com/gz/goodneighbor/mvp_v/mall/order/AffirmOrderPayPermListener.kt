/*
 * Handles the outcome of a permission check before payment: a grant starts the payment task held
 * in the reference, and a refusal shows a message and reports the failure to the order screen.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import com.bestpay.app.PaymentTask
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import kotlin.jvm.internal.Ref

/**
 * 易支付权限监听
 */

class AffirmOrderPayPermListener(private val task: Ref.ObjectRef<*>, private val paramsStr: String, private val activity: AffirmOrderActivity) : BaseActivity.CheckPermListener() {

    /**
     * The reference must hold a PaymentTask, or this cast throws.
     */
    override fun superPermission() {
        (task.element as PaymentTask<*>).pay(paramsStr, Constants.YIZHIFU_LICENSE)
    }

    override fun failurePermission(perms: List<String>) {
        activity.showToast("支付失败，请授予app的读取手机状态权限")
        activity.payFailure()
    }

}
