/*
 * Draws a sign-in month calendar: a row of seven weekday labels across the top, then day cells
 * laid out seven per row from a flat list of CalendarBean. setNewData copies the list, derives the
 * view height from the row count and requests layout. onMeasure then forces that height,
 * onSizeChanged records the width, and onDraw uses both to place the labels and cells. Each cell's
 * look comes from its type, its signData and whether it is the selected index. onTouchEvent turns
 * a tap that stays within the touch slop into a grid index, updates the selection and notifies the
 * listener.
 */
package com.gz.goodneighbor.widget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.sign.CalendarBean
import com.gz.goodneighbor.utils.LogUtils
import kotlin.math.abs

class CalendarView : View {
    constructor(context: Context) : super(context) {
        mPaint = Paint()
        mPaint?.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mPaint = Paint()
        mPaint?.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mPaint = Paint()
        mPaint?.isAntiAlias = true

    }

    /**
     * Called after a tap selects a cell that is neither empty nor disabled, with the cell's
     * position in mData and its bean.
     */
    interface CalendarListener {
        fun onItemClickListener(index: Int, bean: CalendarBean)
    }

    var listener: CalendarListener? = null

    //画笔
    var mPaint: Paint? = null

    //宽高
    var mWidth = 0
    /**
     * Set only in setNewData; it stays 0 until data arrives, so onMeasure gives the view zero
     * height before that.
     */
    var mHeight = 0

    //区分是否是单击
    var mIsClick = false

    //记录按下时的位置
    var mX = 0f
    /**
     * Coordinates from ACTION_DOWN; ACTION_UP hit-tests with these, so the press position decides
     * the cell, not the release position.
     */
    var mY = 0f

    //当前的日期
    var mData = mutableListOf<CalendarBean>()

    //星期设置
    var mWeeks = mutableListOf<String>("一", "二", "三", "四", "五", "六", "日")

    //上面星期描述的大小
    var mWeekTextSize = SizeUtils.sp2px(12f).toFloat()

    //上面星期描述的颜色
    var mWeekTextColor = Color.BLACK

    //星期的高度
    var mWeekHeight = SizeUtils.dp2px(52f)

    //日期的宽度
    var mItemHeight = SizeUtils.dp2px(30f)

    //日期上下间距
    var mItemVerticalInterval = SizeUtils.dp2px(10f)

    //日期的文本基线差
    var mDayTextBaseLineDiff = 0f

    //日历的值宽度
    var mDayTextWidth = 0f

    //已签到文本的颜色
    var mSignedTextColor = MyApplication.context.resources.getColor(R.color.colorMainSecondary)

    //已签到背景
    var mSignedBackgroup: Bitmap =
        BitmapFactory.decodeResource(MyApplication.getApp().resources, R.drawable.yiqiandao)

    //未签到不可补签文本颜色
    var mUnSignedUnRetroactiveTextColor =
        MyApplication.context.resources.getColor(R.color.colorBlackTextHint)

    //未签到不可补签背景
    var mUnSignedUnRetroactiveBackgroup =
        BitmapFactory.decodeResource(MyApplication.getApp().resources, R.drawable.bukebuqian)

    //未签到可补签文本颜色
    var mUnSignedRetroactiveTextColor = Color.WHITE

    //未签到可补签背景颜色
    var mUnSignedRetroactiveBackgroupColor =
        MyApplication.context.resources.getColor(R.color.colorBlackTextDisabled)

    //选中文本的颜色
    var mSelectTextColor = Color.WHITE

    //选中背景的颜色
    var mSelectBackgroupColor =
        MyApplication.context.resources.getColor(R.color.colorMainSecondary)

    //今日文本的颜色
    var mTodayTextColor =
        MyApplication.context.resources.getColor(R.color.colorBlackText)

    //今日背景
    var mTodayBackgroup: Bitmap =
        BitmapFactory.decodeResource(MyApplication.getApp().resources, R.drawable.yiqiandao)

    //禁用文本的颜色
    var mDisibleTextColor =
        MyApplication.context.resources.getColor(R.color.colorBlackTextHint)

    //默认是-1
    var mSelectIndex = -1


    /**
     * Only the width is kept; the height is driven by mHeight through onMeasure.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        LogUtils.d("onSizeChanged")
        mWidth = w
    }

    /**
     * The parent's height spec is ignored and replaced by an EXACTLY spec of mHeight, so the view
     * is always as tall as its rows need.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Labels first, then day cells, which sit below mWeekHeight.
        drawWeek(canvas)
        drawDay(canvas)

    }

    fun drawWeek(canvas: Canvas?) {
        mPaint?.let { paint ->
            paint.textSize = mWeekTextSize
            paint.color = mWeekTextColor
            // Integer division, e.g. a width of 1080 gives 154 per column and leaves 2 px unused
            // on the right.
            val dw = mWidth / 7
            mWeeks.forEachIndexed { index, s ->
                val fontMetrics: Paint.FontMetrics = paint.fontMetrics
                val h = fontMetrics.descent - fontMetrics.ascent
                // Offset from the vertical centre to the baseline; e.g. ascent -30 and descent 8
                // give h = 38 and a diff of 19 - 8 = 11, so the text is drawn 11 px below the
                // centre line.
                val baseLineDiff = h / 2 - fontMetrics.descent
                val w = paint.measureText(s)
                // Centres the label horizontally in its column.
                val x = dw * index + (dw / 2 - w / 2)
                val y = mWeekHeight / 2 + baseLineDiff
                canvas?.drawText(s, x, y, mPaint)
            }
        }
    }

    /**
     * 画日期
     */
    fun drawDay(canvas: Canvas?) {
        mPaint?.let { paint ->
            paint.textSize = mWeekTextSize
            val fontMetrics: Paint.FontMetrics = paint.fontMetrics
            val h = fontMetrics.descent - fontMetrics.ascent
            mDayTextBaseLineDiff = h / 2 - fontMetrics.descent
            // Every day label is centred using the width of "01" rather than its own width, giving
            // all two-character labels the same x.
            mDayTextWidth = paint.measureText("01")
            val dw = mWidth / 7
            for (i in mData.indices) {

                if (mData[i].type != TYPE_EMPTY) {
                    // A flat index maps to the grid row-major; e.g. i = 9 gives row 1, column 2.
                    val rowIndex = i / 7
                    val columnIndex = i % 7
                    val top = rowIndex * (mItemHeight + mItemVerticalInterval) + mWeekHeight
                    // Centres a square of side mItemHeight within the column; the circle and
                    // bitmaps are drawn from this corner.
                    val left = columnIndex * dw + (dw / 2 - mItemHeight / 2)
                    val textY =
                        rowIndex * (mItemVerticalInterval + mItemHeight) + (mItemHeight / 2 + mDayTextBaseLineDiff) + mWeekHeight
                    val textX = columnIndex * dw + (dw / 2 - mDayTextWidth / 2)
                    // Days below 10 get a leading zero, e.g. 7 becomes "07".
                    val value = if ((mData[i].day ?: 0) < 10) "0${mData[i].day}" else "${mData[i].day}"
                    //根据状态,绘制不同的颜色
                    if (mSelectIndex == i) {
                        //选中 画圆
                        mPaint?.color = mSelectBackgroupColor
                        canvas?.drawCircle(
                            left.toFloat() + mItemHeight / 2,
                            top.toFloat() + mItemHeight / 2,
                            mItemHeight / 2.toFloat(), mPaint
                        )
                        mPaint?.color = mSelectTextColor
                        //写上数字
                        canvas?.drawText(value, textX, textY, mPaint)
                    } else {
                        // Types with no branch here draw nothing for this cell.
                        when (mData[i]?.type) {
                            TYPE_UN_SIGNED -> {

                                // A non-null BSIGNINTEGRAL marks a missed day as one that can
                                // still be signed retroactively; it gets a filled circle instead
                                // of a bitmap.
                                if (mData[i].signData?.BSIGNINTEGRAL != null) {//可以补签
                                    mPaint?.color = mUnSignedRetroactiveBackgroupColor
                                    canvas?.drawCircle(
                                        left.toFloat() + mItemHeight / 2,
                                        top.toFloat() + mItemHeight / 2, mItemHeight / 2.toFloat(),
                                        mPaint
                                    )
                                    mPaint?.color = mUnSignedRetroactiveTextColor
                                    //画数字
                                    canvas?.drawText(value, textX, textY, mPaint)

                                } else {
                                    //不能补签

                                    canvas?.drawBitmap(
                                        mUnSignedUnRetroactiveBackgroup,
                                        left.toFloat(),
                                        top.toFloat(),
                                        mPaint
                                    )

                                    mPaint?.color = mUnSignedUnRetroactiveTextColor

                                    //画数字
                                    canvas?.drawText(value, textX, textY, mPaint)

                                }
                            }
                            TYPE_SIGNED -> {
                                //画签到背景

                                canvas?.drawBitmap(mSignedBackgroup, left.toFloat(), top.toFloat(), mPaint)
                                mPaint?.color = mSignedTextColor
                                //画文字
                                canvas?.drawText(value, textX, textY, mPaint)
                            }
                            TYPE_TODAY -> {
                                canvas?.drawBitmap(mTodayBackgroup, left.toFloat(), top.toFloat(), mPaint)
                                mPaint?.color = mTodayTextColor
                                canvas?.drawText(value, textX, textY, mPaint)
                            }
                            // Disabled days show only their number, with no background.
                            TYPE_DISIBLE -> {
                                mPaint?.color = mDisibleTextColor
                                canvas?.drawText(value, textX, textY, mPaint)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Always returns true, so the view consumes ACTION_DOWN and keeps receiving the MOVE and UP
     * events of the same gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mX = event.x
                mY = event.y
                mIsClick = true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                if (mIsClick) {
                    // Once either axis moves past the slop, mIsClick becomes false and, since this
                    // check runs only while it is true, stays false until the next ACTION_DOWN.
                    val diffX = x - mX
                    val diffY = y - mY
                    //x、y方向距离都小于滑动阈值才算单击
                    mIsClick = abs(
                        diffX
                    ) < ViewConfiguration.get(context).scaledTouchSlop && abs(
                        diffY
                    ) < ViewConfiguration.get(context).scaledTouchSlop
                }
            }
            MotionEvent.ACTION_UP -> {
                if (mIsClick) {
                    mIsClick = false
                    // Presses inside the weekday header give no selection.
                    if ((mY - mWeekHeight) > 0) {
                        val index: Int =
                            ((mY - mWeekHeight) / (mItemHeight + mItemVerticalInterval)).toInt() * 7 + (mX / (mWidth / 7)).toInt()
                        // The column check rejects presses in the leftover strip at the right
                        // edge, where x divided by the column width reaches 7.
                        if (index > -1 && index < mData.size && (mX / (mWidth / 7)).toInt() < 7) {
                            // Empty and disabled cells cannot be selected and trigger no callback.
                            if (mData[index].type != TYPE_EMPTY && mData[index].type != TYPE_DISIBLE) {
                                mSelectIndex = index
                                listener?.onItemClickListener(index, mData[index])
                                invalidate()
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * The beans are copied into mData, so later changes to the caller's list do not reach the
     * view.
     */
    fun setNewData(list: MutableList<CalendarBean>) {
        mData.clear()
        mData.addAll(list)

        //重新计算高度
        val rows = mData.size / 7 + if ((mData.size % 7 == 0)) 0 else 1
        mHeight = mWeekHeight + (mItemHeight + mItemVerticalInterval) * rows
        // clearSelect also calls requestLayout, which makes the new mHeight take effect.
        clearSelect()
    }

    /**
     * 清除选中状态
     */
    fun clearSelect() {
        mSelectIndex = -1
        requestLayout()
        invalidate()
    }

    /**
     * 选中某个日期
     *
     * @param index
     */
    fun setSelect(index: Int) {
        // The index is not checked here; getSelectBean guards against out-of-range values.
        mSelectIndex = index
        requestLayout()
        invalidate()
    }

    /**
     * 获得选中的日期
     */
    fun getSelectBean(): CalendarBean? {
        // Returns null when nothing is selected or the stored index lies past the current data.
        return if (mSelectIndex != -1 && mSelectIndex < mData.size) {
            mData[mSelectIndex]
        } else null
    }

    /**
     * Redraws after beans already in mData have been changed in place, without replacing the list.
     */
    fun notifyDataSetChanged(){

        requestLayout()
        invalidate()
    }

    /**
     * Codes compared against CalendarBean.type to choose how a cell is drawn and whether it can be
     * tapped.
     */
    companion object {
        val TYPE_EMPTY = 1 //空，不进行绘制
        val TYPE_DISIBLE = 2 //不可用状态
        val TYPE_SIGNED = 3 //已签到
        val TYPE_UN_SIGNED = 4//未签到
        val TYPE_TODAY = 5 // 今天
    }

}
