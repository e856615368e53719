/*
 * Binds each CalendarBean to a day cell of the sign-in calendar grid. Padding cells of TYPE_EMPTY
 * have their text hidden. Every other cell is styled either by the selection or by its type, then
 * shown with its day number. The selection lives in mSelectedPosition and is compared with the
 * holder's layout position, so a caller must set it and refresh the adapter before the highlight
 * moves.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.sign

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.CalendarBean
import com.gz.goodneighbor.widget.calendar.CalendarView

/**
 *description: 日历布局
 */
class RvCalendarAdapter(res: Int, mOurData: MutableList<CalendarBean>) : BaseQuickAdapter<CalendarBean, BaseViewHolder>(res, mOurData) {

    //选中的的Postion
    var mSelectedPosition: Int = -1
    var mHeadCount: Int = 0  //头布局占用数

    override fun convert(helper: BaseViewHolder?, item: CalendarBean?) {
        val tvCalendarText = helper?.getView<TextView>(R.id.tv_calendar_text)
        val type=item?.type

        if (type==CalendarView.TYPE_EMPTY) {
            tvCalendarText?.visibility=View.GONE
        }else {
            // The default of -1 never matches a layout position, so nothing starts selected. The
            // selected style wins over the type, so a selected signed day shows the selected
            // background.
            if (mSelectedPosition == helper?.layoutPosition) {//选中
                tvCalendarText?.setBackgroundResource(R.drawable.tv_calendar_selected)
                tvCalendarText?.setTextColor(mContext.resources.getColor(R.color.white))
            } else {
                when (type) {
                    CalendarView.TYPE_UN_SIGNED -> {//今天未签到
                        tvCalendarText?.setBackgroundResource(R.drawable.tv_calendar_un_signed)
                        tvCalendarText?.setTextColor(mContext.resources.getColor(R.color.white))
                    }
                    CalendarView.TYPE_SIGNED -> {//已签到
                        tvCalendarText?.setBackgroundResource(R.drawable.yiqiandao)
                        tvCalendarText?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
                    }
                    CalendarView.TYPE_TODAY -> {//今天
                        tvCalendarText?.setBackgroundResource(R.drawable.yiqiandao)
                        tvCalendarText?.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
                    }
                    CalendarView.TYPE_DISIBLE -> {//不可选的
                        // Resource id 0 removes the background, so disabled days show as bare
                        // text.
                        tvCalendarText?.setBackgroundResource(0)
                        tvCalendarText?.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
                    }
                }
            }
            // A holder can be reused after binding an empty cell that set the text GONE, so every
            // real day has to make it visible again.
            tvCalendarText?.visibility=View.VISIBLE
            // A null day shows as "0".
            helper?.setText(R.id.tv_calendar_text, (item?.day?:0).toString())
        }
    }
}
