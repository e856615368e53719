/*
 * Holds one WeChat IWXAPI instance, created and registered with the application context when the
 * object is first used, and uses it for payment, login and image sharing. Payment and login first
 * check that WeChat is installed; if it is not, they show a toast and return false. Otherwise the
 * request goes to sendReq. Payment fields come from a WXPayBuilder filled by chained setters.
 */
package com.gz.goodneighbor.utils.pay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.utils.MToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxPayUtil {

    /**
     * Assigned in init before any method can run, so every call shares this registered instance.
     */
    var iwxApi: IWXAPI

    init {
        iwxApi = WXAPIFactory.createWXAPI(MyApplication.context, null)
        iwxApi.registerApp("YOUR_WX_APP_ID")
    }

    fun toWXPayNoSign(context: Context, builder: WXPayBuilder): Boolean {
        LogUtils.d("toWXPayNoSign")

        // Returning true below only means the request was handed to a background thread, not that
        // payment succeeded.
        if (!iwxApi.isWXAppInstalled) {
            MToastUtils.showToast("您目前微信版本过低或未安装微信,需要安装微信才能使用")
            return false
        }
        LogUtils.d("2")
        // The PayReq is built and sent on a new thread, so the method can return true before
        // sendReq runs.
        Thread(Runnable {
            val req = PayReq()
            req.appId = builder.appId
            req.partnerId = builder.partnerId
            req.prepayId = builder.prepayId
            req.packageValue = builder.packageValue //注意这里是packageValue，不是package
            req.nonceStr = builder.nonceStr
            req.timeStamp = builder.timeStamp
            req.sign = builder.sign
            iwxApi.sendReq(req)
            LogUtils.d("2")
        }).start()
        return true
    }

    /**
     * Every field defaults to an empty string, so any setter left uncalled sends an empty value in
     * the PayReq. Each setter returns this for chaining, e.g.
     * WXPayBuilder().setAppId_2(a).setSign_2(s).
     */
    class WXPayBuilder {
        var appId = ""
        var partnerId = ""
        var prepayId = ""
        var packageValue = ""
        var nonceStr = ""
        var timeStamp = ""
        var sign = ""

        constructor()


        fun setAppId_2(appId: String): WXPayBuilder {
            this.appId = appId;return this
        }

        fun setPartnerId_2(partnerId: String): WXPayBuilder {
            this.partnerId = partnerId;return this
        }

        fun setPrepayId_2(prepayId: String): WXPayBuilder {
            this.prepayId = prepayId;return this
        }

        fun setPackageValue_2(packageValue: String): WXPayBuilder {
            this.packageValue = packageValue;return this
        }

        fun setNonceStr_2(nonceStr: String): WXPayBuilder {
            this.nonceStr = nonceStr;return this
        }

        fun setTimeStamp_2(timeStamp: String): WXPayBuilder {
            this.timeStamp = timeStamp;return this
        }

        fun setSign_2(sign: String): WXPayBuilder {
            this.sign = sign;return this
        }
    }


    /**
     * 微信登录
     */
    fun wxLogin(): Boolean {
        LogUtils.d("toWXPayNoSign")
        // Same install check as payment: nothing is sent and false is returned if WeChat is
        // missing.
        if (!iwxApi.isWXAppInstalled) {
            MToastUtils.showToast("您目前微信版本过低或未安装微信,需要安装微信才能使用")
            return false
        }
        //发起登录请求
        val req = SendAuth.Req()
        // Asks for the snsapi_userinfo scope, and the state string is sent along with the request.
        req.scope = "snsapi_userinfo"
        req.state = "diandi_wx_login"
        iwxApi.sendReq(req)
        return true
    }

    fun shareImageToWx(filePath: String) {
        val imgObj = WXImageObject(BitmapFactory.decodeFile(filePath))
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // If the file cannot be decoded, sharing stops here and no request is sent.
        val bmp = BitmapFactory.decodeFile(filePath) ?: return
        // The thumbnail is forced to 150x150 whatever the source's aspect ratio, then encoded as
        // JPEG into thumbData.
        val thumbBmp: Bitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        // WXSceneSession sends the image to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession
        iwxApi.sendReq(req)
    }

    /**
     * Builds the transaction id from type followed by the current time in milliseconds, so "img"
     * becomes "img" plus those digits, and a null type gives the digits alone.
     */
    private fun buildTransaction(type: String?): String? {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }
}
