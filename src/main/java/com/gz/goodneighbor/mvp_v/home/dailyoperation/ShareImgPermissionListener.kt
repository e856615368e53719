/*
 * Reacts to the result of a storage permission request made before a daily-operation task's
 * picture is shared to WeChat. Both kinds of refusal show the same toast. On a grant, the task's
 * first picture is loaded as a bitmap and saved through ImageUtil. The saved path and the task's
 * CONTENT_TXT are then wrapped in a ShareBean and sent through WechatShare, using the activity's
 * shareListener.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.graphics.Bitmap
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare

class ShareImgPermissionListener(private val activity: DailyOperationTaskActivity,
                                 private val bean: DailyOperationTaskBean,
                                 private val shareName: String) : PermissionHelper.OnPermissionListener {
    override fun onDoutAsk() {
        activity.showToast("请授予存储读取权限")
    }

    override fun onReject() {
        activity.showToast("请授予存储读取权限")
    }

    override fun onGranted() {
        // A null or empty picList becomes an empty URL, so the loader gets "" instead of null.
        MyImageLoader.loadForCallback(activity.mContext, bean.picList?.firstOrNull()
                ?: "", object : MyImageLoader.CallBack {
            override fun onSuccess(resource: Bitmap, content: Any?) {
                val savedImgPath = ImageUtil.saveImageToHideImg(resource)
                LogUtils.d(savedImgPath)
                ShareBean(shareImage = ShareBean.ShareImageBean(
                        imagePath = savedImgPath,
                        title = bean.CONTENT_TXT ?: "")
                        ).also { shareBean ->
                    WechatShare(shareBean, shareName, activity.shareListener).share(2)
                }
            }

            // If the image fails to load, nothing is shared and the user sees no message.
            override fun onError(message: String) {
            }

        })
    }
}
