/*
 * Draws a horizontal progress bar with two markers: the current progress, shown as a filled bar, a
 * thumb bitmap and an orange-style speech bubble above it, and a second progress, shown as a gray
 * bubble always labeled "达标" with its value printed under the bar. The setters only store a value
 * and call invalidate(), so all layout is recomputed in onDraw from the view width, padding and
 * the fixed dp sizes declared as fields. Each marker's x is paddingStart plus the content width
 * times value/mMax. The bar's top is pushed down by mBarMargin (23+4+5+5 = 37dp) so that the
 * bubbles and their triangles fit above it.
 */
package com.gz.goodneighbor.widget.seekbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R

class MyIndicatorSeekBar : View {
    private lateinit var mBackgroupPaint: Paint
    private lateinit var mProgressPaint: Paint
    private lateinit var mIndicatorPaint: Paint
    private lateinit var mSecondIndicatorPaint: Paint
    private lateinit var mIndicatorTextPaint: TextPaint

    /**
     * Progress values share mMax's units and are never clamped, so a value above mMax places its
     * marker past the bar's right end.
     */
    private var mProgress: Float = 0f
    private var mSecondProgress: Float = 0f
    private var mMax: Float = 100f

    /**
     * Stores the value and schedules a redraw; the bar, thumb and bubble all move on the next
     * onDraw.
     */
    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    fun setSecondProgress(progress: Float) {
        mSecondProgress = progress
        invalidate()
    }

    /**
     * Every x position divides by this value, so changing it moves both markers even when their
     * progress values stay the same.
     */
    fun setMax(max: Float) {
        mMax = max
        invalidate()
    }

    /**
     * 底部进度条高度
     */
    private var mBarHeight: Float = SizeUtils.dp2px(8f).toFloat()

    /**
     * 指示器高度
     */
    private var mIndicatorHeight: Float = SizeUtils.dp2px(23f).toFloat()

    /**
     * 指示器小三角高度
     */
    private var mIndicatorTriangleHeight: Float = SizeUtils.dp2px(4f).toFloat()

    /**
     * 指示器距离进度条的高度
     */
    private var mIndicatorBottomMargin: Float = SizeUtils.dp2px(5f).toFloat()

    /**
     * 进度条距离顶部的高度
     */
    private var mBarMargin: Float =
        mIndicatorHeight + mIndicatorTriangleHeight + mIndicatorBottomMargin + SizeUtils.dp2px(5f)

    /**
     * All three constructors run the same setup. The bitmap fields declared further down with "=
     * null" do not wipe these assignments, because Kotlin runs property initializers before a
     * secondary constructor's body. The bubble paints reuse the bar colors: current uses the
     * progress color, second uses the background color.
     */
    constructor(context: Context) : super(context) {
        mBackgroupPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
        }
        mProgressPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
        }
        mIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
            style = Paint.Style.FILL
        }
        mSecondIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
            style = Paint.Style.FILL
        }
        mIndicatorTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = 0xffffffff.toInt()
            textSize = SizeUtils.sp2px(14f).toFloat()
        }
        mThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dangqian_dian)
        mSecondThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dabiao_dian)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBackgroupPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
        }
        mProgressPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
        }
        mIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
            style = Paint.Style.FILL
        }
        mSecondIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
            style = Paint.Style.FILL
        }
        mIndicatorTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = 0xffffffff.toInt()
            textSize = SizeUtils.sp2px(14f).toFloat()
        }
        mThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dangqian_dian)
        mSecondThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dabiao_dian)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBackgroupPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
        }
        mProgressPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
        }
        mIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFD6B57.toInt()
            style = Paint.Style.FILL
        }
        mSecondIndicatorPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFE7E7E7.toInt()
            style = Paint.Style.FILL
        }
        mIndicatorTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = 0xffffffff.toInt()
            textSize = SizeUtils.sp2px(14f).toFloat()
        }
        mThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dangqian_dian)
        mSecondThumbBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dabiao_dian)
    }

    /**
     * Only changes the number printed under the second marker, which becomes 0; setting it does
     * not call invalidate().
     */
    var mMaxIsZero = false

    /**
     * Draw order sets the stacking: the progress bar paints over the second thumb when that thumb
     * lies inside the filled part, and the current thumb and bubble are drawn last so they stay on
     * top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackgroup(canvas)
        // When both values are equal, the second marker would sit exactly under the current one,
        // so it is skipped.
        if (mSecondProgress != mProgress) {
            drawSecondThumb(canvas)
        }
        drawProgress(canvas)
        drawThumb(canvas)
    }

    /**
     * rightX is the content width, not a coordinate, so the bar spans paddingStart to paddingStart
     * + width - paddingStart - paddingEnd, from mBarMargin down to mBarMargin + 8dp.
     */
    fun drawBackgroup(canvas: Canvas?) {
        val leftX = paddingStart
        val rightX = width - paddingStart - paddingEnd
        val rectF = RectF(
            leftX.toFloat(),
            mBarMargin,
            leftX + rightX.toFloat(),
            mBarMargin + mBarHeight
        )
        canvas?.drawRoundRect(rectF, mBarHeight, mBarHeight, mBackgroupPaint)

        // The second-thumb bitmap is also stamped at the bar's right end, centered on it
        // vertically, whatever the progress values are.
        canvas?.drawBitmap(
            mSecondThumbBitmap!!,
            leftX + rightX.toFloat() - (mSecondThumbBitmap?.width ?: 0) / 2,
            mBarMargin + mBarHeight / 2 - (mSecondThumbBitmap?.height ?: 0) / 2,
            Paint()
        )
    }

    /**
     * Example: width 400, padding 20 on each side, progress 30 of mMax 100 gives a fill from x=20
     * to 20 + 360*0.3 = 128.
     */
    fun drawProgress(canvas: Canvas?) {
        val leftX = paddingStart
        val rightX = width - paddingStart - paddingEnd

        val rectF = RectF(
            leftX.toFloat(),
            mBarMargin,
            leftX + rightX * (mProgress / mMax),
            mBarMargin + mBarHeight
        )
        canvas?.drawRoundRect(rectF, mBarHeight, mBarHeight, mProgressPaint)
    }

    private var mThumbBitmap: Bitmap? = null
    private var mSecondThumbBitmap: Bitmap? = null

    fun drawThumb(canvas: Canvas?) {
        val leftX = paddingStart
        val rightX = width - paddingStart - paddingEnd
        // Thumb center x; the bitmap is shifted by half its width and height so it centers on this
        // point and on the bar's midline.
        val circleX = leftX + rightX * (mProgress / mMax)
        canvas?.drawBitmap(
            mThumbBitmap!!,
            circleX - (mThumbBitmap?.width ?: 0) / 2,
            mBarMargin + mBarHeight / 2 - (mThumbBitmap?.height ?: 0) / 2,
            Paint()
        )
        drawIndicator(circleX, canvas)
    }

    /**
     * progressWidht is the marker's x center; the bubble, its triangle and any label under the bar
     * are all centered on it.
     */
    private fun drawIndicator(progressWidht: Float, canvas: Canvas?) {
        // Progress is truncated by toInt(), so 37.9 shows as "37点". Only an exact float match with
        // mMax switches the text to "达标".
        val text = if (mProgress == mMax) "达标" else "${mProgress.toInt()}点"
        // Bubble width is the measured text plus 10dp padding on each side; textLeft below starts
        // the text after the left padding.
        val textWdith: Float =
            mIndicatorTextPaint.measureText(text) + SizeUtils.dp2px(10f) * 2
        val left: Float = progressWidht - textWdith / 2
        val textLeft: Float = left + SizeUtils.dp2px(10f)
        // Centers the text vertically in the bubble: the center line (half of mIndicatorHeight)
        // plus getBaseline's center-to-baseline offset.
        val textBottom: Float = 0f + mIndicatorHeight / 2 + getBaseline(mIndicatorTextPaint)
        val rectF = RectF(
            left,
            0f,
            left + textWdith,
            0f + mIndicatorHeight
        )
        // Triangle base is 8dp wide, centered under the bubble at its bottom edge, with the apex
        // 4dp lower pointing at the thumb.
        val x1 = left + textWdith / 2 - SizeUtils.dp2px(4f)
        val y1 = 0f + mIndicatorHeight

        val x2 = x1 + SizeUtils.dp2px(8f)
        val y2 = y1

        val x3 = x1 + SizeUtils.dp2px(4f)
        val y3 = y1 + SizeUtils.dp2px(4f)
        val path = Path()
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        path.lineTo(x3, y3)
        path.lineTo(x1, y1)

        // The triangle is drawn after the text and shares the bubble's paint, so it joins the
        // bubble into one pointer shape.
        canvas?.drawRoundRect(rectF, mIndicatorHeight, mIndicatorHeight, mIndicatorPaint)
        canvas?.drawText(text, textLeft, textBottom, mIndicatorTextPaint)
        canvas?.drawPath(path, mIndicatorPaint)
        // At the target, the bubble shows "达标", so the numeric value is drawn separately under the
        // bar at a 65dp baseline in the progress color.
        if (mProgress == mMax) {
            val paint = TextPaint().apply {
                isAntiAlias = true
                textSize = SizeUtils.sp2px(13f).toFloat()
                color = 0xFFFD6B57.toInt()
            }
            val text = mProgress.toInt().toString() + "点"
            val textWidth = paint.measureText(text)
            canvas?.drawText(
                text,
                progressWidht - textWidth / 2,
                SizeUtils.dp2px(65f).toFloat(),
                paint
            )
        }
    }

    /**
     * Same placement math as drawThumb, but it uses mSecondProgress and the second bitmap.
     */
    fun drawSecondThumb(canvas: Canvas?) {
        val leftX = paddingStart
        val rightX = width - paddingStart - paddingEnd
        val circleX = leftX + rightX * (mSecondProgress / mMax)
        canvas?.drawBitmap(
            mSecondThumbBitmap!!,
            circleX - (mSecondThumbBitmap?.width ?: 0) / 2,
            mBarMargin + mBarHeight / 2 - (mSecondThumbBitmap?.height ?: 0) / 2,
            Paint()
        )
        drawSecondIndicator(circleX, canvas)
    }

    /**
     * Bubble width is fixed by the measured width of "达标", so it does not change with the value;
     * the value appears only in the gray text under the bar.
     */
    private fun drawSecondIndicator(progressWidht: Float, canvas: Canvas?) {
        val textWdith: Float =
            mIndicatorTextPaint.measureText("达标") + SizeUtils.dp2px(10f) * 2
        val left: Float = progressWidht - textWdith / 2
        val textLeft: Float = left + SizeUtils.dp2px(10f)
        val textBottom: Float = 0f + mIndicatorHeight / 2 + getBaseline(mIndicatorTextPaint)
        val rectF = RectF(
            left,
            0f,
            left + textWdith,
            0f + mIndicatorHeight
        )
        val x1 = left + textWdith / 2 - SizeUtils.dp2px(4f)
        val y1 = 0f + mIndicatorHeight

        val x2 = x1 + SizeUtils.dp2px(8f)
        val y2 = y1

        val x3 = x1 + SizeUtils.dp2px(4f)
        val y3 = y1 + SizeUtils.dp2px(4f)
        val path = Path()
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        path.lineTo(x3, y3)
        path.lineTo(x1, y1)
        canvas?.drawRoundRect(rectF, mIndicatorHeight, mIndicatorHeight, mSecondIndicatorPaint)
        canvas?.drawText("达标", textLeft, textBottom, mIndicatorTextPaint)
        canvas?.drawPath(path, mSecondIndicatorPaint)
        val paint = TextPaint().apply {
            isAntiAlias = true
            textSize = SizeUtils.sp2px(13f).toFloat()
            color = 0xFF999999.toInt()
        }
        // The value is truncated by toInt(); mMaxIsZero forces the label to 0 regardless of
        // mSecondProgress.
        val text = "${if (mMaxIsZero) 0 else mSecondProgress.toInt()}点"
        val textWdith2 = paint.measureText(text)
        canvas?.drawText(
            text,
            progressWidht - textWdith2 / 2,
            SizeUtils.dp2px(65f).toFloat(),
            paint
        )
    }

    /**
     * Returns the distance from the text's vertical center down to its baseline. Example: ascent
     * -14 and descent 4 give 18/2 - 4 = 5, so the baseline sits 5px below the center.
     */
    fun getBaseline(p: Paint): Float {
        val fontMetrics = p.fontMetrics
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }
}
