/*
 * Binds feed-style moment rows for four item types (text only, text with one image, text with
 * several images, text with video), each drawn in its own layout. Every row shares a header with
 * an avatar, a title, a forward button and a send count. Each branch also shows or hides the text
 * line and loads its media. The video branch sizes the poster to match the image's aspect ratio
 * once the bitmap arrives. All clicks are passed to mOnListener, which the host sets; while it is
 * null, clicks do nothing.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvDailyOperationMomentAdapter(mOurData: MutableList<DailyOperationMomentBean>) :
    BaseMultiItemQuickAdapter<DailyOperationMomentBean, BaseViewHolder>(mOurData) {


    /**
     * 100dp converted to pixels once, when the adapter is built. It serves as the square size of a
     * video poster before its bitmap loads and as the shorter side afterwards.
     */
    private val VIDEO_NORMAL_SIZE = SizeUtils.dp2px(100f)


    val TEXT1: String = "这是一段文字这是一段文字这是一段文字"
    val TEXT3: String =
        "这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字"

    /**
     * 朋友圈布局
     */
    init {
        // Each type registered here picks the layout for rows of that type, so the branches of the
        // when in convert must cover the same four constants.
        addItemType(DailyOperationMomentBean.TYPE_TEXT, R.layout.item_daily_operation_moment_item_text)
        addItemType(DailyOperationMomentBean.TYPE_TEXT_IMG, R.layout.item_daily_operation_moment_item_text_img)
        addItemType(DailyOperationMomentBean.TYPE_MORE_IMG, R.layout.item_daily_operation_moment_item_text_more_img)
        addItemType(DailyOperationMomentBean.TYPE_VIDEO, R.layout.item_daily_operation_moment_item_text_video)
    }

    override fun convert(helper: BaseViewHolder?, item: DailyOperationMomentBean?) {

        val tvTitle = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_title)
        val ivState = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_state)
        val toTodo = helper?.getView<RadiusTextView>(R.id.rtv_daily_operation_task_item_todo)

        val cupic = item?.CUPIC ?: ""

        // All four layouts must contain this image view, because the non-null assertion throws
        // when it is missing. A null CUPIC is passed to the loader as an empty string.
        MyImageLoader.loadCirclePic(mContext, cupic, ivState!!
            , R.drawable.ic_default_round, R.drawable.ic_default_round)
        tvTitle?.let { it.text = item?.NAME ?: "暂无" }
        toTodo?.let { it.text = "一键转发" }
        // layoutPosition is read when the click happens, not when the row is bound, so a row that
        // has moved reports its current position; it falls back to 0 if helper is null.
        toTodo?.setOnClickListener {
            mOnListener?.onTodo(helper?.layoutPosition ?: 0)
        }

        // A null SEND_NUMBER is shown as "0".
        helper?.setText(R.id.tv_daily_operation_task_item_people_num, "${item?.SEND_NUMBER ?: 0}")

        when (item?.type) {
            DailyOperationMomentBean.TYPE_TEXT -> {
                //只有文字
                if (item?.CONTENT.isNullOrEmpty()) {
                    // setGone(id, false) sets the view to GONE and true sets it VISIBLE, so null
                    // or empty content removes the text line entirely.
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT)
                }
            }

            DailyOperationMomentBean.TYPE_TEXT_IMG -> {

                //一张图片,一段文字
                var url = ""
                try {
                    // If picList is null or empty, the exception is caught, url stays empty and
                    // the image loader receives an empty URL.
                    url = item?.picList!![0]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //处理文字
                if (item?.CONTENT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
                }
                //处理图片

                val ivImg = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)!!

                MyImageLoader.load(mContext, url, ivImg
                    , R.drawable.ic_default_2, R.drawable.ic_default_2)

                ivImg.setOnClickListener {
                    // The viewer gets a one-element list at index 0, because this type shows a
                    // single image.
                    mOnListener?.onOpenImg(
                        helper?.layoutPosition ?: 0,
                        ivImg,
                        url,
                        arrayListOf(url),
                        0
                    )
                }
            }

            DailyOperationMomentBean.TYPE_MORE_IMG -> {
                //多张图片,一段文字
                //处理文字
                if (item?.CONTENT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
                }
                //处理图片

                val constraintLayout = helper!!.getView<ConstraintLayout>(R.id.cl_daily_operation_task_item_img)
                val urls = item?.picList
                // picList must be non-null here. The number of image slots comes from the
                // ConstraintLayout's children, and every child must be an ImageView for the cast
                // to work. With 3 URLs and 9 children, children 0–2 are shown and 3–8 are GONE;
                // URLs beyond the child count are not shown.
                val size: Int = urls!!.size
                val childCount = constraintLayout.childCount

                for (i in 0 until childCount) {
                    val ref = constraintLayout.getChildAt(i) as ImageView
                    if (i < size) {
                        ref.visibility = View.VISIBLE
                        MyImageLoader.load(mContext, item?.picList!![i], ref
                            , R.drawable.ic_default, R.drawable.ic_default)
                        // Each listener captures its own i, so the viewer opens the full list at
                        // the index of the tapped image.
                        ref.setOnClickListener {
                            mOnListener?.onOpenImg(
                                helper!!.layoutPosition,
                                ref,
                                item?.picList!![i],
                                item?.picList!!,
                                i
                            )
                        }
                    } else {
                        ref.visibility = View.GONE
                    }
                }

            }

            DailyOperationMomentBean.TYPE_VIDEO -> {
                //包含视频
                //处理文字
                if (item?.CONTENT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
                } else {
                    helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                    helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
                }
                //处理视频

                val ivPoster = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)
                val vtoPlay = helper?.getView<View>(R.id.view_daily_operation_task_item_to_play)

                vtoPlay?.apply {
                    setOnClickListener {
                        // Sends the poster view and the VIDEO URL, or an empty string when VIDEO
                        // is null.
                        mOnListener?.toPlay(
                            helper?.layoutPosition ?: 0,
                            ivPoster!!,
                            item?.VIDEO ?: ""
                        )
                    }
                }

                //处理图片

                resetVideoImgSize(ivPoster)

                // Uses VIDEO_PIC as the poster and falls back to the video URL itself; the poster
                // is reset to a square first so a recycled row does not keep the previous poster's
                // shape while this one loads.
                val posterUrl = item?.VIDEO_PIC ?: item?.VIDEO ?: ""
                // Tags the view with the URL it is now waiting for. If the row is rebound before
                // the load finishes, the tag changes and the late result is dropped in onSuccess.
                ivPoster?.setTag(R.id.iv_daily_operation_task_item_img, posterUrl)
                MyImageLoader.loadForCallback(mContext, posterUrl
                    , object : MyImageLoader.CallBack {

                    // Failures are ignored, so the poster stays at the square size set just before
                    // loading.
                    override fun onError(message: String) {

                    }

                    override fun onSuccess(resource: Bitmap, response: Any?) {
                        // Skip the result if the row has since been bound to another poster.
                        if (ivPoster?.getTag(R.id.iv_daily_operation_task_item_img) != posterUrl) return

                        // Scales the shorter side to the base size and keeps the aspect ratio.
                        // With a base of 300px, 1920×1080 gives 533×300 and 1080×1920 gives
                        // 300×533. Square images, or those with a zero dimension, stay 300×300.
                        var imgWidth = VIDEO_NORMAL_SIZE
                        var imgHeight = VIDEO_NORMAL_SIZE

                        val originWidth = resource.width
                        val originHeight = resource.height

                        if (originWidth != 0 && originHeight != 0) {

                            if (originWidth > originHeight) {
                                //宽大
                                imgHeight = VIDEO_NORMAL_SIZE
                                imgWidth = (imgHeight * (originWidth.toFloat() / originHeight)).toInt()
                            } else if (originWidth < originHeight) {
                                //高大
                                imgWidth = VIDEO_NORMAL_SIZE
                                imgHeight = (imgWidth * (originHeight.toFloat() / originWidth)).toInt()
                            }
                        }

                        val lp = ivPoster?.layoutParams
                        lp?.width = imgWidth
                        lp?.height = imgHeight
                        // Setting layoutParams again makes the view lay itself out at the new
                        // size.
                        ivPoster?.layoutParams = lp

                        ivPoster?.setImageBitmap(resource)
                    }

                }, null, null, false)

            }
        }

    }

    /**
     * Puts the poster back to a square of the base size; it is called before each poster load.
     */
    private fun resetVideoImgSize(ivPoster: ImageView?) {
        val size = VIDEO_NORMAL_SIZE
        val lp = ivPoster?.layoutParams
        lp?.width = size
        lp?.height = size
        ivPoster?.layoutParams = lp
    }

    /**
     * Set by the host to receive forward, play and image-open clicks.
     */
    var mOnListener: OnDailyOperationMomentListListener? = null

    interface OnDailyOperationMomentListListener {
        fun onTodo(position: Int)
        fun toPlay(
            position: Int,
            view: View,
            url: String
        )

        fun onOpenImg(
            position: Int,
            view: View,
            url: String,
            urls: List<String>,
            index: Int
        )
    }


}
