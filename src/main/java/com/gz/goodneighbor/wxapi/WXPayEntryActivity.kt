/*
 * Receives WeChat Pay results and turns them into toasts and RxBusManager events. Both onCreate
 * and onNewIntent pass the intent to the shared WxPayUtil.iwxApi, which calls onReq or onResp
 * here. For pay responses the error code is mapped to a PayFragment state, posted on the bus, and
 * the activity then finishes. Responses of other types are only logged and leave the activity
 * open.
 */
package com.gz.goodneighbor.wxapi

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付回调
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val RETURN_MSG_TYPE_LOGIN = 1
    private val RETURN_MSG_TYPE_SHARE = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxPayUtil.iwxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the intent just handed to the SDK.
        setIntent(intent)
        WxPayUtil.iwxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.d(baseReq)
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.d(baseResp.errCode.toString() + "  " + baseResp.type + "   " + baseResp.errStr + " ")
        // Only pay-type responses are acted on.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.d("baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX")
            // 0 maps to success, -1 to failure and -2 to cancel; any other code posts no state.
            if (baseResp.errCode == 0) {
                LogUtils.d("baseResp.errCode == 0")
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show()
                RxBusManager.postPayStateChangePayCallback(PayFragment.TYPE_SUCCESS)
                LogUtils.d("baseResp.errCode == 0 finish")
            } else if (baseResp.errCode == -1) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show()
                RxBusManager.postPayStateChangePayCallback(PayFragment.TYPE_FAILURE)
            } else if (baseResp.errCode == -2) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show()
                RxBusManager.postPayStateChangePayCallback(PayFragment.TYPE_CANCEL)
            }
            // Reached for every pay response, whatever its error code.
            finish()
        }
    }
}
