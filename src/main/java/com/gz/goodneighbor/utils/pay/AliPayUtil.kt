/*
 * Starts an Alipay payV2 call on a new thread. The result map comes back to the caller's Handler
 * in a Message whose what is SDK_PAY_FLAG.
 */
package com.gz.goodneighbor.utils.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import com.alipay.sdk.app.PayTask

object AliPayUtil {
    /**
     * Read when each message is built, so the handler must compare msg.what against this same
     * value.
     */
    var SDK_PAY_FLAG = 1
    fun pay(activity: Activity, orderInfo: String, handler: Handler) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            // The handler gets the raw result map and must cast msg.obj back to Map<String,
            // String>.
            msg.obj = result
            handler.sendMessage(msg)
        }

        // 在子线程中发起支付，结果通过 handler 回传
        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
