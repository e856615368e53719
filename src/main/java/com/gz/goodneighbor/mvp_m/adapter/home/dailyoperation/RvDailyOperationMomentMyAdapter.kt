/*
 * Binds a list of moment beans into four row layouts chosen by each bean's type: text only, text
 * with one large image, text with a grid of small images, and text with a video thumbnail. convert
 * first fills the shared header (avatar, name, review status, forward button, send count), then
 * fills the body for the row's type. Clicks on images, the play area and the forward button are
 * passed to mOnListener with the row's layout position read at click time. Video thumbnails load
 * asynchronously, so each view is reset to a square and tagged with its expected URL before
 * loading, and a late result for a recycled view is dropped.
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

class RvDailyOperationMomentMyAdapter(mOurData: MutableList<DailyOperationMomentBean>) : BaseMultiItemQuickAdapter<DailyOperationMomentBean, BaseViewHolder>(mOurData) {

    /**
     * Left null, every click in the list is ignored because each handler calls through a safe
     * call.
     */
    var mOnListener: OnDailyOperationMomentListListener? = null
    /**
     * Base length in pixels for the short side of a video thumbnail, 100dp converted once when the
     * adapter is built.
     */
    private val VIDEO_NORMAL_SIZE = SizeUtils.dp2px(100F)

    /**
     * Maps each bean type value to its row layout; the bean's type field decides which layout a
     * row inflates.
     */
    init {
        addItemType(DailyOperationMomentBean.TYPE_TEXT, R.layout.item_daily_operation_moment_my_item_text)
        addItemType(DailyOperationMomentBean.TYPE_TEXT_IMG, R.layout.item_daily_operation_moment_my_item_text_img)
        addItemType(DailyOperationMomentBean.TYPE_MORE_IMG, R.layout.item_daily_operation_moment_my_item_text_more_img)
        addItemType(DailyOperationMomentBean.TYPE_VIDEO, R.layout.item_daily_operation_moment_my_item_text_video)
    }

    /**
     * Runs on every bind of a possibly recycled holder, so each branch sets visibility both ways
     * instead of relying on the layout's defaults.
     */
    override fun convert(helper: BaseViewHolder?, item: DailyOperationMomentBean?) {
        val tv_daily_operation_task_item_title = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_title)
        val iv_daily_operation_task_item_state = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_state)
        var rtv_daily_operation_task_item_todo = helper?.getView<RadiusTextView>(R.id.rtv_daily_operation_task_item_todo)

        var skinUrl = item?.CUPIC ?: ""
        // The double-bang requires every registered layout to contain this avatar view; the
        // default head drawable serves as both placeholder and error image.
        MyImageLoader.loadCirclePic(mContext, skinUrl, iv_daily_operation_task_item_state!!, R.drawable.ic_head_img_default1, R.drawable.ic_head_img_default1)

        tv_daily_operation_task_item_title?.text = item?.NAME ?: ""

        rtv_daily_operation_task_item_todo?.text = "一键转发"
        // layoutPosition is read when the click happens, not at bind time, so the listener gets
        // the row's current position even after items shift.
        rtv_daily_operation_task_item_todo?.setOnClickListener { view ->
            mOnListener?.onTodo(helper?.layoutPosition ?: 0)
        }


//        状态：0未审核，1审核成功，2审核未通过
        val tv_daily_operation_task_item_status = helper?.getView<TextView>(R.id.tv_daily_operation_task_item_status)
        val STATUS = item?.STATUS
        // Status 0 (pending) and 2 (failed) show the coloured status label and hide the forward
        // button; 1 and any other value, including null, hide the label and show the button.
        if (STATUS == 0) {
            tv_daily_operation_task_item_status?.visibility = View.VISIBLE
            rtv_daily_operation_task_item_todo?.visibility = View.GONE
            tv_daily_operation_task_item_status?.setTextColor(0xFFFAB50E.toInt())
            tv_daily_operation_task_item_status?.setText("等待审核")
            tv_daily_operation_task_item_status?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wodefabu_dengdaishenghe, 0, 0, 0)
        } else if (STATUS == 1) {
            tv_daily_operation_task_item_status?.visibility = View.GONE
            rtv_daily_operation_task_item_todo?.visibility = View.VISIBLE
        } else if (STATUS == 2) {
            tv_daily_operation_task_item_status?.visibility = View.VISIBLE
            rtv_daily_operation_task_item_todo?.visibility = View.GONE
            tv_daily_operation_task_item_status?.setTextColor(0xFFFD6B57.toInt())
            tv_daily_operation_task_item_status?.setText("审核失败")
            tv_daily_operation_task_item_status?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wodefabu_shengheshibai, 0, 0, 0)
        } else {
            tv_daily_operation_task_item_status?.visibility = View.GONE
            rtv_daily_operation_task_item_todo?.visibility = View.VISIBLE
        }


        // A null send count is shown as 0.
        helper?.setText(R.id.tv_daily_operation_task_item_people_num, (item?.SEND_NUMBER ?: 0).toString())

        val type = item?.type
        if (type == DailyOperationMomentBean.TYPE_TEXT) {
            //文字
            if (item?.CONTENT.isNullOrEmpty()) {
                // setGone's second argument means visible, so false hides the text view and true
                // shows it; the same pattern repeats in every branch below.
                helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
            } else {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT)
            }
        } else if (type == DailyOperationMomentBean.TYPE_MORE_IMG) {
            //多张小图
            if (item?.CONTENT.isNullOrEmpty()) {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
            } else {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
            }

            // Every child of this container is cast to ImageView, so the grid layout must hold
            // only image views.
            val iv_daily_operation_task_item_img = helper!!.getView<ConstraintLayout>(R.id.cl_daily_operation_task_item_img)
            val picList = item?.picList
            val listSize = picList!!.size

            val count = iv_daily_operation_task_item_img.childCount
            // Slots are matched to URLs by index: with 9 child slots and 4 URLs, slots 0 to 3 are
            // shown and loaded and 4 to 8 are hidden; URLs beyond the slot count are not
            // displayed.
            for (index in 0 until count) {
                val ai = iv_daily_operation_task_item_img.getChildAt(index) as ImageView
                if (index < listSize) {
                    ai.visibility = View.VISIBLE
                    MyImageLoader.load(mContext, item?.picList!![index], ai, R.drawable.ic_default, R.drawable.ic_default)
                    // Each handler captures its own index and passes the whole URL list, so the
                    // listener can open a gallery at the tapped picture.
                    ai.setOnClickListener { view ->
                        mOnListener?.onOpenImg(helper?.layoutPosition ?: 0, ai, item?.picList!![index], item?.picList!!, index)
                    }
                } else {
                    ai.visibility = View.GONE
                }
            }
        } else if (type == DailyOperationMomentBean.TYPE_TEXT_IMG) {
            //一张大图
            var picUrl:String = ""
            // An empty or null picture list leaves picUrl as an empty string; the exception is
            // printed and binding continues.
            try {
                picUrl = item?.picList!![0]
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (item?.CONTENT.isNullOrEmpty()) {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
            } else {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
            }

            val iv_daily_operation_task_item_img = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)
            MyImageLoader.load(mContext, picUrl, iv_daily_operation_task_item_img!!, R.drawable.ic_default_2, R.drawable.ic_default_2)
            iv_daily_operation_task_item_img.setOnClickListener {
                // The single picture is wrapped in a one-item list at index 0 so the listener can
                // treat it the same way as the grid.
                mOnListener?.onOpenImg(helper?.layoutPosition ?: 0, iv_daily_operation_task_item_img, picUrl, arrayListOf(picUrl), 0)
            }
        } else if (type == DailyOperationMomentBean.TYPE_VIDEO) {
            if (item?.CONTENT.isNullOrEmpty()) {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, false)
            } else {
                helper?.setGone(R.id.tv_daily_operation_task_item_text, true)
                helper?.setText(R.id.tv_daily_operation_task_item_text, item?.CONTENT ?: "")
            }

            val iv_daily_operation_task_item_img = helper?.getView<ImageView>(R.id.iv_daily_operation_task_item_img)
            val view_daily_operation_task_item_to_play = helper?.getView<View>(R.id.view_daily_operation_task_item_to_play)
            // Passes the thumbnail view together with the video URL, or an empty string when the
            // bean has none.
            view_daily_operation_task_item_to_play?.setOnClickListener { view ->
                mOnListener?.toPlay(helper?.layoutPosition ?: 0, iv_daily_operation_task_item_img!!, item?.VIDEO ?: "")
            }

            // Shrinks the view back to a square before the asynchronous load so a recycled view
            // does not keep the previous row's size.
            resetVideoImgSize(iv_daily_operation_task_item_img)

            // Only a null VIDEO_PIC falls back to the video URL itself; an empty VIDEO_PIC is used
            // as it stands.
            var picurl = item?.VIDEO_PIC ?: item?.VIDEO ?: ""
            // The tag records which URL this view is waiting for; the callback compares against
            // it.
            iv_daily_operation_task_item_img?.setTag(R.id.iv_daily_operation_task_item_img, picurl)
            MyImageLoader.loadForCallback(mContext, picurl, object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, data: Any?) {
                    // If the holder was rebound to another row while loading, the tag holds a
                    // different URL and this bitmap is discarded.
                    if (iv_daily_operation_task_item_img?.getTag(R.id.iv_daily_operation_task_item_img) != picurl) return
                    var width = VIDEO_NORMAL_SIZE
                    var height = VIDEO_NORMAL_SIZE

                    val oWidth = resource.width
                    val oHeight = resource.height
                    // A zero dimension or a square bitmap keeps the square base size.
                    if (oWidth == 0 || oHeight == 0) {
                        //默认
                    } else if (oWidth > oHeight) {
                        //横图
                        height = VIDEO_NORMAL_SIZE
                        // Landscape keeps the base height and scales the width: with a base of
                        // 300px and a 1920x1080 bitmap, width = 300 * 1.777… = 533.
                        width = (height * (oWidth.toFloat() / oHeight)).toInt()
                    } else if (oWidth < oHeight) {
                        //竖图
                        width = VIDEO_NORMAL_SIZE
                        // Portrait keeps the base width and scales the height: 720x1280 with a
                        // base of 300px gives height 533.
                        height = (width * (oHeight.toFloat() / oWidth)).toInt()
                    }


                    val imgParam = iv_daily_operation_task_item_img?.layoutParams
                    imgParam?.width = width
                    imgParam?.height = height
                    // Reassigning layoutParams makes the view lay out again at the new size before
                    // the bitmap is set.
                    iv_daily_operation_task_item_img?.layoutParams = imgParam
                    iv_daily_operation_task_item_img?.setImageBitmap(resource)
                }

                // A failed load changes nothing, so the view keeps the square size set by
                // resetVideoImgSize.
                override fun onError(message: String) {
                }
            }, null, null, false)
        }
    }

    val TEXT1 = "这是一段文字这是一段文字这是一段文字"
    val TEXT3 = "这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字这是一段文字"


    /**
     * Sets both sides of the view to VIDEO_NORMAL_SIZE; a null view or null params makes every
     * step a no-op.
     */
    private fun resetVideoImgSize(iv_daily_operation_task_item_img: ImageView?) {
        val width = VIDEO_NORMAL_SIZE
        val height = VIDEO_NORMAL_SIZE
        val imgParam = iv_daily_operation_task_item_img?.layoutParams
        imgParam?.width = width
        imgParam?.height = height
        iv_daily_operation_task_item_img?.layoutParams = imgParam
    }

    /**
     * Callbacks from row clicks; each position is the adapter layout position at click time, or 0
     * if the holder was null.
     */
    interface OnDailyOperationMomentListListener {
        fun onOpenImg(position: Int, view: View, url: String, urls: List<String>, index: Int)
        fun toPlay(position: Int, view: View, url: String)
        fun onTodo(position: Int)
    }


}
