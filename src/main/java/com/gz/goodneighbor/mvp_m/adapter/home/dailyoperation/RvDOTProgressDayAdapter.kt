/*
 * Draws one day cell per DOTProgressBean, showing the day number, a weekday label and a progress
 * percentage, and styles it by state. A cell counts as selected only when both selectPosition and
 * selectDateStr match; failing that it is today when todayStr equals DAYS, disabled when progress
 * is -1, and normal otherwise. Today and normal cells report taps through onAdapterListemer with
 * their layout position, while selected and disabled cells get an empty listener.
 * reProgressSelectBean updates the selected bean's progress for a given date and then redraws.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvDOTProgressDayAdapter(res: Int, var mOurData: MutableList<DOTProgressBean>) : BaseQuickAdapter<DOTProgressBean, BaseViewHolder>(res, mOurData) {


    /**
     * Implemented by the host to react to taps on tappable cells; it receives the cell's layout
     * position.
     */
    interface OnAdapterListener {
        fun onDayClick(position: Int)
    }

    var onAdapterListemer: OnAdapterListener? = null

    /**
     * Indexed by week minus one, so week 1 uses index 0 and week 7 uses index 6; a value outside
     * 1..7 throws.
     */
    private val WEEK_DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")


    /**
     * Text and background colour pairs for each cell state; today's text colour reuses the
     * selected one.
     */
    private val selectColor = 0xffFE4C4D.toInt()
    private val normalColor = 0xffFFFFFF.toInt()
    private val disableColor = 0x80FFFFFF.toInt()
    private val todayColor = selectColor
    private val selectBg = 0xffFFCD06.toInt()
    private val normalBg = 0x00FFFFFF.toInt()
    private val disableBg = 0x00FFFFFF.toInt()
    private val todayBg = 0xffFFFFFF.toInt()


    /**
     * Compared with each bean's DAYS to choose the today label and styling.
     */
    var todayStr = ""

    /** 选中的日期 */
    public var selectDateStr = ""
    var selectPosition: Int = -1
    /**
     * Choosing the same position again keeps it selected rather than clearing it.
     */
    fun selectItem(position: Int) {
        selectPosition = position
        selectDateStr = mOurData?.get(position)?.DAYS?:""
        notifyDataSetChanged()
    }

    public fun reProgressSelectBean(progress: Int, date: String) {
        try {
            // When selectPosition is -1 or out of range, get throws and the catch only prints it,
            // leaving the data untouched.
            val itemBean = mOurData.get(selectPosition)
            // Progress is written only if the selected cell still holds this date, but the list is
            // redrawn either way.
            if (itemBean.DAYS == date) {
                itemBean.progress = progress
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(helper: BaseViewHolder?, item: DOTProgressBean) {


        val dayTextView = helper?.getView<RadiusTextView>(R.id.rtv_dot_date0)
        val weekTextView = helper?.getView<TextView>(R.id.tv_dot_date_week0)
        val progressTextView = helper?.getView<RadiusTextView>(R.id.rtv_dot_date_progress0)
        val layout = helper?.getView<View>(R.id.view_dot_date_0)

        //日期(1...31)
        if (item.day == -1) {
            // A day of -1 marks a placeholder cell with no date.
            dayTextView?.text = ""
        } else {
            if (todayStr == item.DAYS) {
                dayTextView?.text = "今"
            } else {
                // Pads to two digits, so day 7 shows 07 and day 12 shows 12.
                dayTextView?.text = if (item.day!! < 10) "0${item.day}" else "${item.day}"
            }
        }

        // 周几 1=星期日 7=星期六
        weekTextView?.text = WEEK_DAYS[item.week!! - 1]

        // 进度值
        if (item.progress == -1) {
            progressTextView?.text = ""
        } else {
            progressTextView?.text = "${item.progress}%"
        }

        // Both checks must pass, so a position whose bean now has another date falls through to
        // the other states.
        if (selectPosition == helper?.layoutPosition && selectDateStr == item.DAYS) {
            dayTextView?.apply {
                delegate?.setTextColor(selectColor)?.setBackgroundColor(selectBg)?.init()
            }
            progressTextView?.apply {
                delegate?.setTextColor(selectBg)?.init()
            }
            // An empty listener keeps the already selected cell from reporting taps.
            layout?.setOnClickListener {
            }
        } else if (todayStr == item.DAYS) {
            dayTextView?.apply {
                delegate?.setTextColor(todayColor)?.setBackgroundColor(todayBg)?.init()
            }
            progressTextView?.apply {
                delegate?.setTextColor(normalColor)?.init()
            }
            layout?.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the cell is bound.
                onAdapterListemer?.onDayClick(helper?.layoutPosition!!)
            }
        } else if (item.progress == -1) {
            dayTextView?.apply {
                delegate?.setTextColor(disableColor)?.setBackgroundColor(disableBg)?.init()
            }
            progressTextView?.apply {
                delegate?.setTextColor(normalColor)?.init()
            }
            // Disabled cells take the tap but report nothing.
            layout?.setOnClickListener {
            }
        } else {

            dayTextView?.apply {
                delegate?.setTextColor(normalColor)?.setBackgroundColor(normalBg)?.init()
            }
            progressTextView?.apply {
                delegate?.setTextColor(normalColor)?.init()
            }
            layout?.setOnClickListener {
                onAdapterListemer?.onDayClick(helper?.layoutPosition!!)
            }

        }


    }
}
