package com.gz.goodneighbor.mvp_v.mall.order

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.gz.goodneighbor.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

/**
 * 预约选择月视图
 */
class OrderAppointmentMonthView : MonthView {
    /**
     * Set in onPreviewHook before each draw; the selection circle uses it.
     */
    private var mRadius = 0

    // constructor of Month View
    constructor(context: Context) : super(context) {
        mSelectedPaint.color = getContext().resources.getColor(R.color.main)
        mSelectTextPaint.color = Color.WHITE
    }


    /**
     * dp to px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest. 7dp at density 1.5 gives 10.5 + 0.5 =
        // 11px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * you can do something on month view draw
     * 此方法在日历绘制前回调
     */
    override fun onPreviewHook() {
        // Divides before multiplying. A 100px smaller side gives 100 / 11 = 9, times 5 = 45px,
        // just under half the cell.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // Centres the filled circle in the day cell.
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight/2
        canvas?.drawCircle(cx.toFloat(),cy.toFloat(),mRadius.toFloat(),mSelectedPaint)
        return true
    }

    /**
     * draw scheme
     *
     * @param canvas   canvas
     * @param calendar calendar
     * @param x        draw position
     * @param y        draw position
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {}


    /**
     * draw text
     *
     * @param canvas      canvas
     * @param calendar    calendar
     * @param x           draw position
     * @param y           draw position
     * @param hasScheme   是否有标记
     * @param isSelected  是否选中
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        // A day takes the current-month paint only if it is in this month, in range and not
        // intercepted. Other days use the other-month paint, so blocked days look like days of
        // other months.
        val isInRange = isInRange(calendar)
        val isEnable = !onCalendarIntercept(calendar)
        if (isSelected) {
            // Today shows "今" instead of its number, except when the day has a scheme.
            canvas.drawText(if(calendar.isCurrentDay) "今" else calendar.day.toString(), cx.toFloat(), baselineY,
                mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY, if (calendar.isCurrentDay)
                mCurDayTextPaint
            else if (calendar.isCurrentMonth && isInRange && isEnable)
                mSchemeTextPaint
            else
                mOtherMonthTextPaint)
        } else {
            canvas.drawText(if(calendar.isCurrentDay) "今" else calendar.day.toString(), cx.toFloat(), baselineY, if (calendar.isCurrentMonth && isInRange && isEnable)
                mCurMonthTextPaint
            else
                mOtherMonthTextPaint)
        }
    }
}
