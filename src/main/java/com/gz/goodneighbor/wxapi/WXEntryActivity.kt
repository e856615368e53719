/*
 * Receives WeChat SDK callbacks for an authorization request and relays the outcome to the app
 * through RxBusManager. Every entry point (onCreate, onNewIntent, onActivityResult) hands its
 * intent to the shared WxPayUtil.iwxApi, which calls back onReq or onResp on this activity. For
 * login responses, onResp posts the auth code on success and "-1" for any other error code, then
 * closes the activity. Messages that WeChat delivers through the WechatHandlerActivity hooks
 * either start the app's launch activity or show extension info as a toast.
 */
package com.gz.goodneighbor.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import cn.sharesdk.wechat.utils.WXAppExtendObject
import cn.sharesdk.wechat.utils.WXMediaMessage
import cn.sharesdk.wechat.utils.WechatHandlerActivity

import com.alibaba.fastjson.JSON
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.pay.WxPayUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信登录回调
 */
class WXEntryActivity : WechatHandlerActivity(), IWXAPIEventHandler {

    /**
     * Compared with baseResp.type in onResp; only responses of type 1 are acted on.
     */
    private val RETURN_MSG_TYPE_LOGIN = 1
    private val RETURN_MSG_TYPE_SHARE = 2

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxPayUtil.iwxApi
        try {
            //先判断intent是否合法
            if (!WxPayUtil.iwxApi.handleIntent(intent, this)) {
                LogUtils.d("参数不合法，未被SDK处理，退出")
                // Without this, an intent the SDK rejected would leave the activity open, since
                // only onResp ever finishes it.
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        WxPayUtil.iwxApi.handleIntent(data, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the launch intent so a later getIntent() sees this one rather than the first.
        setIntent(intent)
        WxPayUtil.iwxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(baseReq: BaseReq) {
        com.blankj.utilcode.util.LogUtils.d("baseReq:" + JSON.toJSONString(baseReq))
    }

    override fun onResp(baseResp: BaseResp) {
        // 授权 code 不写入日志
        com.blankj.utilcode.util.LogUtils.d("baseResp:" + baseResp.type)
        com.blankj.utilcode.util.LogUtils.d("baseResp:" + baseResp.errStr + "," + baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode)
        // Share and other response types only reach the logs above and do not finish the activity
        // here.
        if (baseResp.type == RETURN_MSG_TYPE_LOGIN) {
            when (baseResp.errCode) {
                // Success posts the auth code; every other error code posts "-1" on the same
                // channel, so subscribers tell success from failure by the payload alone.
                BaseResp.ErrCode.ERR_OK -> {
                    //用户同意
                    RxBusManager.postRequestWxAccreditSuccess((baseResp as SendAuth.Resp).code)
                    finish()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    //用户取消
                    RxBusManager.postRequestWxAccreditSuccess("-1")
                    finish()
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    //用户拒绝授权
                    RxBusManager.postRequestWxAccreditSuccess("-1")
                    finish()
                }
                else -> {
                    RxBusManager.postRequestWxAccreditSuccess("-1")
                    finish()
                }
            }
        }
    }


    /**
     * 处理来自微信终端向第三方应用发起的消息
     *
     * @param msg
     */
    override fun onGetMessageFromWXReq(msg: WXMediaMessage?) {
        if (msg != null) {
            // Starts this app's own launch activity whenever WeChat sends a non-null message.
            val iLaunchMyself = packageManager.getLaunchIntentForPackage(packageName)
            startActivity(iLaunchMyself)
        }
    }

    /**
     * 处理微信向第三方应用发起的消息
     *
     * @param msg
     */
    override fun onShowMessageFromWXReq(msg: WXMediaMessage?) {
        // Only WXAppExtendObject payloads are handled; their extInfo is shown as a toast.
        if (msg != null && msg.mediaObject != null && msg.mediaObject is WXAppExtendObject) {

            val appObjcet = msg.mediaObject as WXAppExtendObject
            val content = appObjcet.extInfo
            LogUtil.i("微信返回", " " + content)
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
        }
    }
}
