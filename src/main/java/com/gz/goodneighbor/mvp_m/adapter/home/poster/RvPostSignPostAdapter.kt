/*
 * Binds a list of sign images, each showing a style overlay fitted over the visible part of its
 * image. convert tags the image view with the item's URL and loads the image asynchronously. A
 * loaded result is used only if the tag still matches, and only then is the overlay shown and
 * given margins by resetBottomSize. refresh(Bitmap) swaps the overlay for all rows, while
 * refresh(Int) stores a position and rebinds only when it changes.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import android.graphics.Bitmap
import android.graphics.Matrix
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils

class RvPostSignPostAdapter(res: Int, var mOurData: MutableList<SignImgBean>) :
        BaseQuickAdapter<SignImgBean, BaseViewHolder>(res, mOurData) {

    /**
     * Starts at -1, before any position is set; refresh(Int) compares against it, so passing the
     * same position twice causes no rebind.
     */
    var mCurrentPosition: Int = -1
    /**
     * The overlay drawn in each row's iv_psp_style; while it is null, convert leaves that view's
     * previous image.
     */
    var mPostStyleBitmap: Bitmap? = null
    override fun convert(helper: BaseViewHolder?, item: SignImgBean?) {
        //hideOriginViews
        var ivBottom = helper?.getView<ImageView>(R.id.iv_psp_style)
        // The overlay stays hidden until this row's image arrives, so it is never shown at a stale
        // size.
        ivBottom?.visibility = View.INVISIBLE
        if (mPostStyleBitmap != null) {
            ivBottom?.setImageBitmap(mPostStyleBitmap)
        }
        var imageView = helper?.getView<ImageView>(R.id.iv_psp_img)

        val url = item?.IMAGE
        // the tag lets the callback skip results for a recycled view
        imageView?.tag = url
        MyImageLoader.loadForCallback(mContext, url, object : MyImageLoader.CallBack {
            override fun onSuccess(resource: Bitmap, content: Any?) {
                var iv = helper?.getView<ImageView>(R.id.iv_psp_img)
                // A recycled row carries a newer URL in its tag, so a late result for an older URL
                // is only logged.
                if (iv?.tag == content) {
                    iv!!.setImageBitmap(resource)
                    // Posting lets layout apply the new bitmap's image matrix first; the inner
                    // post waits for the overlay's own layout pass after it becomes visible.
                    iv.post {
                        ivBottom?.visibility = View.VISIBLE
                        ivBottom?.post { resetBottomSize(iv, ivBottom!!) }
                    }
                } else LogUtils.d("tag ！= url")
            }

            override fun onError(message: String) {
                ToastUtils.showToast(message)
            }
        }, null, null, false)
    }

    /**
     * Finds the drawn image size as drawable bounds times matrix scale, then insets the overlay to
     * match. Example: a 300px-wide view showing a 200px drawable at scale 1.2 draws 240px, giving
     * 30px side margins. The bottom margin is half the vertical gap plus 7dp.
     */
    internal fun resetBottomSize(iv: ImageView?, ivBottom: ImageView) {
        if (iv?.drawable != null) {
            val originW = iv.drawable.bounds.width()
            val originH = iv.drawable.bounds.height()
            var dstMatrix = iv.imageMatrix
            // Matrix.getValues fills the first nine entries.
            var values = FloatArray(10)
            dstMatrix.getValues(values)
            val matrixW = (originW * values[Matrix.MSCALE_X]).toInt()
            val matrixH = (originH * values[Matrix.MSCALE_Y]).toInt()

            val marginLeftRight = (iv.width - matrixW) / 2
            val marginBottom = (iv.height - matrixH) / 2 + SizeUtils.dp2px(7f)

            // The cast requires the overlay's parent to be a ConstraintLayout.
            var layoutParams = ivBottom.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(marginLeftRight, 0, marginLeftRight, marginBottom)
            ivBottom.layoutParams = layoutParams
        }
    }

    fun refresh(newPosition: Int) {
        LogUtils.d("refresh newposition $newPosition")

        if (mCurrentPosition != newPosition) {
            mCurrentPosition = newPosition
            notifyDataSetChanged()
        }
    }

    fun refresh(bitmap: Bitmap) {
        mPostStyleBitmap = bitmap
        notifyDataSetChanged()
    }

    // scales the bitmap to a width of 216dp before showing it
    private fun reShowBitmap(resource: Bitmap?, iv: ImageView) {
        iv.setImageResource(0)
        if (resource == null) return
        var scale = SizeUtils.dp2px(216f) / resource.width.toFloat()
        var matrix = Matrix()
        matrix.setScale(scale, scale)
        iv.post {
            iv.imageMatrix = matrix
            iv.setImageBitmap(resource)
        }
    }
}
