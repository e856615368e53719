/*
 * Shares a local image file to a WeChat platform through ShareSDK, first checking that the client
 * app is installed and usable. A caller-supplied action listener takes the share result; without
 * one, a default listener reports only failures and cancellations.
 */
package com.gz.goodneighbor.utils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import java.io.File

/**
 * 微信分享
 */
fun shareImageForWechat(
    shareType: String,
    imgFile: File,
    shareListener: ShareListener?,
    platFormActionListener: PlatformActionListener?
) {
    val platform = ShareSDK.getPlatform(shareType)
    // If the client is missing or too old, the user is told and the function returns before
    // onBeforeShare runs, so callers get no callback at all.
    if (!platform.isClientValid) {
        com.blankj.utilcode.util.ToastUtils.showLong("您目前微信版本过低或未安装微信,需要安装微信才能使用")
        return
    }
    shareListener?.onBeforeShare()

    val params = Platform.ShareParams()
    params.setImagePath(imgFile.absolutePath)
    params.setShareType(Platform.SHARE_IMAGE)
    // A caller listener replaces the default one entirely, so it must handle error and cancel
    // reporting itself.
    if (platFormActionListener != null) {
        platform.setPlatformActionListener(platFormActionListener)
    } else {
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                com.blankj.utilcode.util.ToastUtils.showLong("分享失败")
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                com.blankj.utilcode.util.ToastUtils.showLong("分享取消")
            }

            // A successful share gets no feedback from the default listener.
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            }
        })
    }
    // 执行分享
    platform.share(params)
}
