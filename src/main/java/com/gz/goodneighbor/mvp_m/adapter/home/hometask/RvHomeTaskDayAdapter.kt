/*
 * Shows a strip of days, each with a day number and a weekday, and reports taps through
 * OnAdapterListener. The caller sets todayStr, calls selectItem to mark a day and calls
 * reProgressSelectBean to change that day's progress. Both methods redraw the whole list. convert
 * picks one style per row in a fixed order: selected, then today, then disabled when progress is
 * -1, then normal. It assigns the click listener again on every bind, so a recycled row never
 * keeps an old handler.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.hometask

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskDayBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * This property holds the list given to the base adapter and is what selectItem and
 * reProgressSelectBean index into.
 */
class RvHomeTaskDayAdapter(res: Int, var mOurData: List<TaskDayBean>) : BaseQuickAdapter<TaskDayBean, BaseViewHolder>(res, mOurData) {
    /**
     * Indexed by week minus one, so week 1 shows "日" and week 7 shows "六".
     */
    private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private val selectColor = 0xfffe4c4d.toInt()
    /**
     * As an ARGB int, -1 is opaque white. todayBg uses the same value.
     */
    private val normalColor = -1
    private val disableColor = 0x80ffffff.toInt()
    private val todayColor = selectColor

    private val selectBg = 0xffffcd06.toInt()
    private val normalBg = 0xffffff
    private val disableBg = 0xffffff
    private val todayBg = -1
    /**
     *今天的日期
     */
    var todayStr = ""
    /**
     * selectItem sets this together with selectDateStr. A row counts as selected only when both
     * its position and its DAYS match.
     */
    var selectPosition = -1//当前选中的位置
    var selectDateStr = ""//当前选中的天字符串,判读是否选中

    var onAdapterListemer: OnAdapterListener? = null

    interface OnAdapterListener {
        /**
         * @param position 是数据Adapter的position
         */
        fun onDayClick(position: Int)
    }

    override fun convert(helper: BaseViewHolder?, item: TaskDayBean) {
        val llRoot = helper?.getView<View>(R.id.view_home_task_day_item)
        val tvDay = helper?.getView<RadiusTextView>(R.id.rtv_home_task_day_item_day)
        val tvWeek = helper?.getView<TextView>(R.id.tv_home_task_day_item_week)

        // A day of -1 gives a blank cell, and today shows "今" instead of its number. Other days
        // are padded to two digits, so 7 becomes "07" and 15 stays "15".
        if (item.day == -1) {
            tvDay?.text = ""
        } else if (todayStr == item.DAYS) {
            tvDay?.text = "今"
        } else {
            tvDay?.text = if (item.day < 10) "0${item.day}" else "${item.day}"
        }
        // week must be non-null and between 1 and 7.
        tvWeek?.text = WEEK_DAYS[item.week!! - 1]
        if (selectPosition == helper?.layoutPosition && selectDateStr == item.DAYS) {
            //选中的天
            tvDay?.delegate?.setTextColor(selectColor)?.setBackgroundColor(selectBg)?.init()
            // The selected day gets an empty listener, so tapping it again does nothing.
            llRoot?.setOnClickListener {

            }
        } else if (todayStr == item.DAYS) {
            //今天的点击事件。
            tvDay?.delegate?.setTextColor(todayColor)?.setBackgroundColor(todayBg)?.init()
            llRoot?.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the row is bound.
                onAdapterListemer?.onDayClick(helper?.layoutPosition!!)
            }
        } else {
            // A progress of -1 marks a disabled day, which gets dimmed text and a listener that
            // does nothing.
            if (item.progress == -1) {
                tvDay?.delegate?.setTextColor(disableColor)?.setBackgroundColor(disableBg)?.init()
                llRoot?.setOnClickListener {

                }
            } else {
                //未选中的天的点击事件
                tvDay?.delegate?.setTextColor(normalColor)?.setBackgroundColor(normalBg)?.init()
                llRoot?.setOnClickListener {
                    onAdapterListemer?.onDayClick(helper?.layoutPosition!!)
                }
            }
        }
    }

    /**
     * 选中某一天
     */
    fun selectItem(position: Int) {
        selectPosition = position
        // This throws if position is outside mOurData. A null DAYS is stored as empty text.
        selectDateStr = mOurData[position].DAYS ?: ""
        notifyDataSetChanged()

    }
    /**
     * 刷新某天的进度
     */
    fun reProgressSelectBean(progress:Int,date:String):Unit{
        try {
            // Only the selected item is changed, and only when its DAYS equals date, so a result
            // for another day is ignored. With no selection, index -1 throws, and the exception is
            // caught and printed.
            mOurData[selectPosition].apply {
                if (DAYS==date){
                    this.progress=progress
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
