/*
 * Binds question-and-answer items into list rows and offers an edit/delete popup for the logged-in
 * user's own answers. convert fills the text fields for every row. Only when the answer's user id
 * matches the current user does it show audit status views and wire the "more" icon to showPopup,
 * with a menu type chosen from USERTYPE. showPopup lazily creates one PopupWindow shared by all
 * rows, rebinds its edit and delete clicks to the tapped position and forwards them to
 * onAdapterListener. A dismiss timestamp, written by the popup's dismiss listener and read by
 * showPopup, keeps the tap that just closed the popup from reopening it.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.utils.LogUtils

class RvDailyOperationQuestionAdapter(res: Int, mOurData: MutableList<DOQQaBean>) : BaseQuickAdapter<DOQQaBean, BaseViewHolder>(res, mOurData) {
    /**
     * One window shared by every row; it is created on the first showPopup call and kept
     * afterwards.
     */
    var mPopupWindow: PopupWindow? = null
    var onAdapterListener: OnAdapterListener? = null
    var isSearch = false
    /**
     * Milliseconds of the last popup dismissal; it starts at construction time, so taps within 300
     * ms of creating the adapter are also ignored.
     */
    var mPopupDimissTime: Long = TimeUtils.getNowMills()
    /**
     * TYPE_POP_ALL shows edit and delete; TYPE_POP_NODEL hides delete and its divider.
     */
    val TYPE_POP_ALL = 1
    val TYPE_POP_NODEL = 2

    val RES_AUDIT = R.drawable.shenhezhong;
    val RES_AUDIT_FAILURE = R.drawable.shenghe_shibai;
    /**
     * The ARGB literals exceed Int range and are Longs, so toInt is needed to get the color ints
     * TextView expects.
     */
    val COLOR_AUDIT = 0xFF333333.toInt()
    val COLOR_AUDIT_FAILURE = 0xFFEA5504.toInt()
    val TEXT_AUDIT = "审核中"
    val TEXT_AUDIT_FAILURE = "审核失败"

    /**
     * Row views are recycled, so every status branch below sets the visibility of all four status
     * views rather than relying on defaults.
     */
    override fun convert(helper: BaseViewHolder?, item: DOQQaBean?) {
        helper
                ?.setText(
                        R.id.tv_daily_operation_question_content,
                        item?.QUESTION ?: "")
                ?.setText(
                        R.id.tv_daily_operation_answer_content,
                        "参考答案：${item?.ANSWER ?: ""}")
                ?.setText(
                        R.id.tv_daily_operation_question_to,
                        (item?.SEND_NUMBER ?: 0).toString())
                ?.setText(
                        R.id.tv_daily_operation_question_type,
                        item?.CATEGORYNAME ?: "")
                ?.setText(
                        R.id.tv_daily_operation_question_xq,
                        if (item?.XQNAME.isNullOrEmpty()) "" else "#${item?.XQNAME}#")
                ?.setText(
                        R.id.tv_daily_operation_answer_info,
                        "${item?.ANSWERUSERNAME ?: "未知"} ${item?.ANSWERDATE ?: ""}回答"
                )
        // setGone takes a "visible" flag, so the tag is shown only when XQNAME is non-empty.
        helper?.setGone(R.id.tv_daily_operation_question_xq, !item?.XQNAME.isNullOrEmpty())
        //更多
        val ivToMore = helper?.getView<ImageView>(R.id.iv_daily_operation_question_to_more)
        //状态,0-审核中,2-审核失败
        val ivStatus = helper?.getView<ImageView>(R.id.iv_daily_operation_question_status)
        //状态文字
        val tvStatus = helper?.getView<TextView>(R.id.tv_daily_operation_question_status)
        //失败内容
        val tvFailureContent = helper?.getView<TextView>(R.id.rtv_daily_operation_question_failure_content)
        // Status and the menu apply only to answers written by the logged-in user; all other rows
        // hide all four views.
        if (item?.ANSWERUSERID == (MyApplication.getApp().userInfo?.userId ?: "")) {
            // "0" is under review with no menu, "2" is failed review with menu and reason, and any
            // other value, including null, shows only the menu.
            when (item?.QUESTIONSTATUS) {
                "0" -> {
                    ivToMore?.visibility = View.GONE
                    ivStatus?.visibility =View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvFailureContent?.visibility = View.GONE

                    ivStatus?.setImageResource(RES_AUDIT)
                    tvStatus?.setTextColor(COLOR_AUDIT)
                    tvStatus?.text = TEXT_AUDIT
                }
                "2" -> {
                    ivToMore?.visibility = View.VISIBLE
                    ivStatus?.visibility =View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvFailureContent?.visibility = View.VISIBLE
                    ivToMore?.setOnClickListener {
                        // USERTYPE 0 or 2 gets the edit-only menu; any other value, including
                        // null, gets edit and delete.
                        val type =
                                if (item?.USERTYPE==0) {
                                    TYPE_POP_NODEL
                                } else if (item?.USERTYPE==2) {
                                    TYPE_POP_NODEL
                                } else {
                                    TYPE_POP_ALL
                                }
                        // layoutPosition is read when the icon is clicked, so it reflects the
                        // row's position at that moment; 0 is used if the holder is null.
                        showPopup(ivToMore, type, helper?.layoutPosition ?: 0)
                    }

                    ivStatus?.setImageResource(RES_AUDIT_FAILURE)
                    tvStatus?.setTextColor(COLOR_AUDIT_FAILURE)
                    tvStatus?.text = TEXT_AUDIT_FAILURE
                    // A null FAILREASON falls back to the default text.
                    tvFailureContent?.text =
                            "失败原因：${item?.FAILREASON ?: "审核人员太懒了，啥都没写~~"}"
                }
                else -> {
                    ivToMore?.visibility = View.VISIBLE
                    ivToMore?.setOnClickListener {

                        val type = if (item?.USERTYPE==0) {
                                    TYPE_POP_NODEL
                                } else if (item?.USERTYPE==2) {
                                    TYPE_POP_NODEL
                                } else {
                                    TYPE_POP_ALL
                                }

                        showPopup(ivToMore, type, helper?.layoutPosition ?: 0)
                    }
                    ivStatus?.visibility =View.GONE
                    tvStatus?.visibility = View.GONE
                    tvFailureContent?.visibility = View.GONE
                }
            }
        } else {
            ivToMore?.visibility = View.GONE
            ivStatus?.visibility =View.GONE
            tvStatus?.visibility = View.GONE
            tvFailureContent?.visibility = View.GONE
        }

        // These child clicks go to the item-child click listener that the owner registers on
        // BaseQuickAdapter.
        helper
                ?.addOnClickListener(R.id.rtv_daily_operation_question_item_todo)
                ?.addOnClickListener(R.id.tv_daily_operation_question_xq)
    }

    private fun showPopup(view: View, type: Int, position: Int) {
        LogUtils.d("showPopup")
        // A tap on the icon while the popup is open first dismisses it as an outside touch; this
        // 300 ms window makes that same tap return here instead of reopening it.
        if (TimeUtils.getNowMills() - mPopupDimissTime < 300) {
            return
        }
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(mContext)
            mPopupWindow!!.contentView = getTypePopupView()
        }
        // Listeners are rebound on every call because the single popup is reused, so edit and
        // delete act on the latest position passed in.
        val contentView = mPopupWindow!!.contentView
        val tvEdit = contentView.findViewById<TextView>(R.id.tv_doq_pop_edit)
        val tvDel = contentView.findViewById<TextView>(R.id.tv_doq_pop_delete)
        val divider = contentView.findViewById<View>(R.id.view_doq_pop_divider)
        tvEdit.setOnClickListener {
            onAdapterListener?.onEdit(position)
            mPopupWindow!!.dismiss()
        }
        tvDel.setOnClickListener {
            onAdapterListener?.onDelete(position)
            mPopupWindow!!.dismiss()
        }
        if (type == TYPE_POP_ALL) {
            tvEdit.visibility = View.VISIBLE
            tvDel.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        } else if (type == TYPE_POP_NODEL) {
            tvEdit.visibility = View.VISIBLE
            tvDel.visibility = View.GONE
            divider.visibility = View.GONE
        }
        // measure(0, 0) uses unspecified specs to get the natural size before showing, which the
        // placement below needs.
        contentView.measure(0, 0)
        val width = contentView.measuredWidth
        val h = contentView.measuredHeight
        mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.isTouchable = true
        // A background drawable is set so that outside touches can dismiss the popup.
        mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow?.isFocusable = true
        mPopupWindow?.setOnDismissListener {
            mPopupDimissTime = TimeUtils.getNowMills()
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Calling this while the popup is showing closes it instead of showing it again.
        if (mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        } else {
            LogUtils.d("location[0]" + location[0] + "  location[1]" + location[1])
            // The popup is placed left of the icon and centred on it vertically. Example: icon at
            // x=900, width 300 and 15dp=45px give x=555; icon y=1200, popup height 120 and icon
            // height 60 give y=1170.
            mPopupWindow!!.showAtLocation(
                    view,
                    Gravity.TOP or Gravity.LEFT,
                    location[0] - width - SizeUtils.dp2px(15f),
                    location[1] - (h - view.height) / 2)
        }
    }

    /**
     * The view is inflated with the application context and no parent, so root layout params are
     * dropped; the window size is set to WRAP_CONTENT instead.
     */
    private fun getTypePopupView(): View {
        return LayoutInflater.from(MyApplication.context)
                .inflate(R.layout.layout_pop_doq_item_edit, null, false)
    }

    /**
     * Receives popup choices together with the adapter position captured for the tapped row.
     */
    interface OnAdapterListener {
        fun onEdit(position: Int)
        fun onDelete(position: Int)
    }
}
