package com.gz.goodneighbor.utils.share.wechat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import java.util.HashMap

/**
 * Listener for WechatShare. onBefore runs just before the share is handed to the platform;
 * failure and cancel are told to the user. Override what the screen needs.
 */
open class SharePlatformActionListener : PlatformActionListener {

    open fun onBefore() {
    }

    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        LogUtil.i("----分享", "失败$i")
        throwable.printStackTrace()
        MToastUtils.showToast("分享失败")
    }

    override fun onCancel(platform: Platform, i: Int) {
        LogUtil.i("----分享", "取消")
        MToastUtils.showToast("分享取消")
    }
}
