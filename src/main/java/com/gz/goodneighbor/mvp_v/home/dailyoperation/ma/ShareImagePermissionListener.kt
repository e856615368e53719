/*
 * Permission callback for sharing an image. When access is granted, it loads the bean's first
 * picture through MyImageLoader with a ShareImageCallback, which reads this listener's fields. On
 * rejection, and in onDoutAsk, it shows the same storage-permission toast.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.PermissionHelper

class ShareImagePermissionListener(val fragment: DomaListFragment, val bean: DOMABean, val shareName: String) : PermissionHelper.OnPermissionListener {

    override fun onGranted() {

        //图片
        val ctx = fragment.mContext!!
        // With no pictures the URL is empty, and the load is still attempted.
        val imgUrl = bean.picList?.getOrNull(0) ?: ""
        MyImageLoader.loadForCallback(ctx, imgUrl, ShareImageCallback(listener = this))

    }

    override fun onReject() {
        fragment.showToast("请授予存储读取权限")
    }

    override fun onDoutAsk() {
        fragment.showToast("请授予存储读取权限")
    }

}
