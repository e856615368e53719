/*
 * Draws a rounded background track and a shorter rounded bar that slides along it. The bar's width
 * is mProportion of the view width, and its left edge is mProgress times the remaining free space.
 * The colour setters push into the two paints. setProportion uses measuredWidth, so onDraw
 * recomputes the bar width when it is still 0.
 */
package com.gz.goodneighbor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils

class MenuProgressView : View {
    /**
     * Created here, while the line paint is created in each constructor.
     */
    private var mBgPaint: Paint? = Paint()
    private var mLinePaint: Paint? = null

    /**
     * Updates the paint only; the change shows on the next redraw.
     */
    var mColorBg: Int = Color.parseColor("#FFCCCCCC")
        set(value) {
            field = value
            mBgPaint?.color = mColorBg
        }

    var mColorLine: Int = Color.parseColor("#FF666666")
        set(value) {
            field = value
            mLinePaint?.color = mColorLine
        }

    private var mLineWidth = 0f

    constructor(context: Context?) : super(context) {
        mBgPaint?.isAntiAlias = true
        mBgPaint?.color = mColorBg
        mLinePaint = Paint()
        mLinePaint?.isAntiAlias = true
        mLinePaint?.color = mColorLine
    }

    private var mProportion: Float = 0.0f
    private var mProgress: Float = 0.0f
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mBgPaint?.isAntiAlias = true
        mBgPaint?.color = mColorBg
        mLinePaint = Paint()
        mLinePaint?.isAntiAlias = true
        mLinePaint?.color = mColorLine
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBgPaint?.isAntiAlias = true
        mBgPaint?.color = mColorBg
        mLinePaint = Paint()
        mLinePaint?.isAntiAlias = true
        mLinePaint?.color = mColorLine
    }

    /**
     * Called before measurement, measuredWidth is 0, which leaves mLineWidth at 0 until onDraw
     * fills it in. There is no invalidate here.
     */
    fun setProportion(proportion: Float) {
        mProportion = proportion
        mLineWidth = measuredWidth * proportion
    }

    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Deferred computation for when setProportion ran before the view was measured.
        if (mLineWidth == 0f) mLineWidth = measuredWidth * mProportion
        drawBg(canvas)
        drawLine(canvas)
    }

    fun drawBg(canvas: Canvas?) {
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Uses a fixed 40dp corner radius on both axes.
        canvas?.drawRoundRect(rectF, SizeUtils.dp2px(40f).toFloat(), SizeUtils.dp2px(40f).toFloat(), mBgPaint)
    }

    fun drawLine(canvas: Canvas?) {
        // With a width of 300 and a proportion of 0.2, the bar is 60 wide. Progress 0.5 puts it at
        // 120 to 180, and progress 1 puts it flush right. Values are not clamped.
        val nowWidth = (width - mLineWidth) * mProgress
        val rectF = RectF(nowWidth, 0f, nowWidth + mLineWidth, height.toFloat())
        canvas?.drawRoundRect(rectF, SizeUtils.dp2px(40f).toFloat(), SizeUtils.dp2px(40f).toFloat(), mLinePaint)
    }
}
