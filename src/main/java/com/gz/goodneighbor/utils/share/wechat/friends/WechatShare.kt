/*
 * Sends one part of a ShareBean through a ShareSDK WeChat platform, chosen by name at
 * construction. share checks that WeChat is installed, then fills ShareParams from the bean part
 * matching the type. Only when that part exists does it call the listener's onBefore, attach the
 * listener and hand the params to the platform.
 */
package com.gz.goodneighbor.utils.share.wechat.friends

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener

/**
 * Shares a ShareBean to WeChat friends (Wechat.NAME) or moments (WechatMoments.NAME).
 */
class WechatShare(val bean: ShareBean, val shareName: String, val listener: SharePlatformActionListener) {

    /**
     * @param type Platform.SHARE_TEXT (1), SHARE_IMAGE (2) or SHARE_WEBPAGE (4); the matching part
     * of the bean is sent. Nothing is sent when WeChat is missing or that part is absent.
     */
    fun share(type: Int) {
        val platform = ShareSDK.getPlatform(shareName)
        // Without a usable WeChat client the user gets a toast, and the listener is never called.
        if (!platform.isClientValid) {
            MToastUtils.showToast("您目前微信版本过低或未安装微信,需要安装微信才能使用")
            return
        }
        val params = Platform.ShareParams()
        params.shareType = type
        when (type) {
            Platform.SHARE_TEXT -> {
                // A missing textBean returns here, before onBefore, so the listener hears nothing
                // at all; the same holds for the other two types.
                val text = bean.textBean ?: return
                params.title = text.title
                params.text = text.text
            }
            Platform.SHARE_IMAGE -> {
                val image = bean.shareImage ?: return
                params.text = image.text
                // A local path wins over a bitmap, and a bitmap over a URL. With both path and
                // bitmap absent, imageUrl is sent even when it is null.
                when {
                    !image.imagePath.isNullOrEmpty() -> params.imagePath = image.imagePath
                    image.imageData != null -> params.imageData = image.imageData
                    else -> params.imageUrl = image.imageUrl
                }
            }
            Platform.SHARE_WEBPAGE -> {
                val page = bean.shareWebPager ?: return
                params.title = page.title
                params.text = page.text
                params.url = page.url
                // The web page thumbnail takes the bitmap before the path, the reverse of the
                // image case above.
                when {
                    page.imageData != null -> params.imageData = page.imageData
                    !page.imagePath.isNullOrEmpty() -> params.imagePath = page.imagePath
                    else -> params.imageUrl = page.imageUrl
                }
            }
            else -> return
        }
        // The listener is attached just before share so that the platform's complete, error and
        // cancel callbacks reach this share's listener.
        listener.onBefore()
        platform.platformActionListener = listener
        platform.share(params)
    }
}
