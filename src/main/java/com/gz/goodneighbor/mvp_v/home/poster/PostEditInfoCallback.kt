/*
 * Handles the loaded poster background. On success it records the image's pixel size on the
 * activity and scales the poster view to fit the largest area the runnable measured. It then shows
 * the bitmap and adds each text or image widget from the activity's widget list on top. On failure
 * it only shows a toast.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.graphics.Bitmap
import android.widget.ImageView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditTxtBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

internal class PostEditInfoCallback(private val runnable: PostEditInfoRunnable) : MyImageLoader.CallBack {
    override fun onSuccess(resource: Bitmap, content: Any?) {
        runnable.activity.mPostWidth = resource.width
        runnable.activity.mPostHeight = resource.height

        // Wider images are fitted to the maximum width, and square or taller ones to the maximum
        // height. For example, a 1000x500 image with a maximum width of 600 gives scale 0.6 and
        // height 300.
        if (runnable.activity.mPostWidth > runnable.activity.mPostHeight) {
            runnable.activity.mPostScale = runnable.activity.mPostMaxWidth.toFloat() / runnable.activity.mPostWidth
            val newHeight = runnable.activity.mPostHeight * runnable.activity.mPostScale
            runnable.activity.resetPostViewSize(runnable.activity.mPostMaxWidth.toFloat(), newHeight)
        } else {
            runnable. activity.mPostScale = runnable.activity.mPostMaxHeight.toFloat() / runnable.activity.mPostHeight
            val newWidth = runnable.activity.mPostWidth * runnable.activity.mPostScale
            runnable.activity.resetPostViewSize(newWidth, runnable.activity.mPostMaxHeight.toFloat())
        }


        val iv: ImageView = runnable.activity.findViewById(R.id.iv_post_edit)
        iv.setImageBitmap(resource)
        runnable.activity.mWidgetBeanList.forEach {
            if (it.type == PostEditTxtBean.TYPE_TEXT) {
                runnable.activity.addText(it)
            } else if (it.type == PostEditTxtBean.TYPE_IMG) {
                runnable.activity.addImg(it)
            }
        }
    }

    override fun onError(message: String) {
        runnable.activity.showToast("图片加载失败")
    }

}
