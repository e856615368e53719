package com.gz.goodneighbor.widget.scale

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.support.v7.widget.AppCompatImageView
import android.view.MotionEvent

/**
 * A picture on the poster that is dragged, scaled and rotated by touch (see ScaleTouchHelper);
 * built with ScaleImgViewBuilder. It must be focusable for onFocus to be called.
 */
class ScaleImageView(context: Context) : AppCompatImageView(context) {

    interface ScaleViewListener {
        fun onDoubleClick()
        fun onFocus()
        fun onRemove()
        fun onClick()
    }

    private var mListener: ScaleViewListener? = null

    private val mTouchHelper = ScaleTouchHelper(this, object : ScaleTouchHelper.Callback {
        override fun onClick() {
            mListener?.onClick()
        }

        override fun onDoubleClick() {
            mListener?.onDoubleClick()
        }

        override fun onRemove() {
            mListener?.onRemove()
        }
    })

    fun setListener(listener: ScaleViewListener) {
        mListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = mTouchHelper.onTouchEvent(event)

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) mListener?.onFocus()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mTouchHelper.drawFrame(canvas)
    }
}
