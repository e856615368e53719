/*
 * Image-loader callback. Once the bitmap arrives, it saves the image to a file and wraps that path
 * with the bean's text in a ShareBean. It then hands this to WechatShare together with the share
 * name and the fragment's share listener, both taken from the ShareImagePermissionListener that
 * created it.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import android.graphics.Bitmap
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare

class ShareImageCallback(private val listener: ShareImagePermissionListener) : MyImageLoader.CallBack {

    /**
     * Load failures are ignored, so nothing is shared and no message is shown.
     */
    override fun onError(message: String) {

    }

    override fun onSuccess(resource: Bitmap, transition: Any?) {

        val imgPath = ImageUtil.saveImageToHideImg(resource)
        LogUtils.d(imgPath)


        // A missing CONTENT_TXT falls back to an empty caption.
        val content = listener.bean.CONTENT_TXT ?: ""

        val shareImage = ShareBean.ShareImageBean(content, imgPath)
        val shareWeb = ShareBean(shareImage = shareImage)

        val shareWechat = WechatShare(shareWeb, listener.shareName, listener.fragment.shareListener)

        shareWechat.share(2)

    }
}
