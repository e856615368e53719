/*
 * Shows a bitmap in the given ImageView once the image loader succeeds; a failed load leaves the
 * view unchanged.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.graphics.Bitmap
import android.widget.ImageView

import com.gz.goodneighbor.service.imageloader.MyImageLoader

class PostEditImgCallback(private val iv: ImageView) : MyImageLoader.CallBack {
    override fun onSuccess(resource: Bitmap, content: Any?) {
        iv.setImageBitmap(resource)
    }

    override fun onError(message: String) {
    }
}
