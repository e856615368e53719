package com.gz.goodneighbor.mvp_v.home.poster

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * Loads into iv: the loaded bitmap on success, getFailedDrawable() when the load fails.
 */
abstract class ImageLoadCallback(val iv: ImageView) : MyImageLoader.CallBack {

    abstract fun getFailedDrawable(): Drawable?

    override fun onSuccess(resource: Bitmap, content: Any?) {
        iv.setImageBitmap(resource)
    }

    override fun onError(message: String) {
        iv.setImageDrawable(getFailedDrawable())
    }
}
