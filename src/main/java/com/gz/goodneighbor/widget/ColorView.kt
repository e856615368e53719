/*
 * Draws one circle in mColor, centred in the view, and adds a separate ring around it while the
 * view is selected. onSizeChanged caches the size that onDraw reads. Setting mColor triggers a
 * redraw. When init is called, it overrides the stroke width, gap and colour from styled
 * attributes.
 */
package com.gz.goodneighbor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R

class ColorView : View {

    /**
     * Thickness in pixels of the selection ring, 2dp by default.
     */
    var mStrokeWidth = SizeUtils.dp2px(2f).toFloat()
    /**
     * Gap in pixels between the edge of the filled circle and the ring.
     */
    var mStrokePadding = SizeUtils.dp2px(2f).toFloat()
    /**
     * The setter invalidates so that a new colour appears on the next draw; the default 0 is fully
     * transparent.
     */
    var mColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var mWidth: Int = 0
    var mHeight: Int = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reads attributes by index in the styleable array: 2 is the stroke width, 1 the gap and 0 the
     * colour. Each one keeps its current value when the context is null or the attribute is
     * absent. The TypedArray is recycled afterwards.
     */
    fun init(context: Context?, attrs: AttributeSet?) {
        val typeArray = context?.obtainStyledAttributes(
                attrs,
                R.styleable.PasswordEditText
        )

        mStrokeWidth = typeArray?.getDimension(
                2, mStrokeWidth
        ) ?: mStrokeWidth

        mStrokePadding = typeArray?.getDimension(
                1, mStrokePadding
        ) ?: mStrokePadding

        mColor = typeArray?.getColor(0, mColor) ?: mColor
        typeArray?.recycle()

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until a nonzero size has been reported.
        if (mWidth == 0 || mHeight == 0) return
        val minSide = Math.min(mWidth, mHeight)
        // Uses half the shorter side, less the padding on that axis (integer division), then
        // subtracts the stroke and the gap. For a 100x120 view with no padding and 4px for each,
        // the radius is 50-4-4=42.
        val radius = if (minSide == mWidth) {
            (minSide - paddingStart - paddingEnd) / 2 - mStrokeWidth - mStrokePadding
        } else {
            (minSide - paddingTop - paddingBottom) / 2 - mStrokeWidth - mStrokePadding
        }
        // The ring is centred one gap outside the fill. With the numbers above it sits at 46, and
        // its 4px stroke spans 44 to 48.
        val strokeRadius = radius + mStrokePadding
        val paint = Paint()
        paint.color = mColor
        if (isSelected) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = mStrokeWidth
            canvas?.drawCircle(mWidth / 2f, mHeight / 2f, strokeRadius, paint)
            paint.style = Paint.Style.FILL
            canvas?.drawCircle(mWidth / 2f, mHeight / 2f, radius, paint)
        } else {
            paint.style = Paint.Style.FILL
            canvas?.drawCircle(mWidth / 2f, mHeight / 2f, radius, paint)
        }
    }
}
