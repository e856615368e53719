package com.gz.goodneighbor.utils.share

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What to share to WeChat, passed to WechatShare (and between screens as "share_bean"). Only the
 * part matching the share type is read: textBean for text, shareImage for an image,
 * shareWebPager for a web page.
 *
 * @param musicUrl, videoUrl, filePath, appPath, miniProgramPath carried for other share types
 * that WechatShare does not send
 * @param isDialog carried for the screen that shows the share; WechatShare does not read it
 */
@Parcelize
data class ShareBean(
        var textBean: ShareTextBean? = null,
        var shareImage: ShareImageBean? = null,
        var musicUrl: String? = null,
        var videoUrl: String? = null,
        var shareWebPager: ShareWebPager? = null,
        var filePath: String? = null,
        var appPath: String? = null,
        var miniProgramPath: String? = null,
        var isDialog: Boolean = false
) : Parcelable {

    @Parcelize
    data class ShareTextBean(
            var title: String = "",
            var text: String = ""
    ) : Parcelable

    /**
     * The image comes from imagePath (a local file), else imageData, else imageUrl.
     */
    @Parcelize
    data class ShareImageBean(
            var text: String? = null,
            var imagePath: String? = null,
            var imageUrl: String? = null,
            var imageData: Bitmap? = null,
            var title: String? = null
    ) : Parcelable

    /**
     * The thumbnail comes from imageData, else imageUrl.
     */
    @Parcelize
    data class ShareWebPager(
            var title: String = "",
            var text: String = "",
            var url: String? = null,
            var imageUrl: String? = null,
            var imageData: Bitmap? = null,
            var imagePath: String? = null
    ) : Parcelable
}
