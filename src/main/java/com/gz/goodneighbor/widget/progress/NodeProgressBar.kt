/*
 * Draws a track across the padded width with count + 1 node circles, plus a coloured line whose
 * length is progress times the gap between nodes. start() and each success reset the line's
 * position and then animate it over 3 s toward 0.9 of the way to the next node, so the line never
 * reaches an unconfirmed node by itself. mDoneNodes decides which nodes are coloured. A failure
 * cancels the animation and draws the line and every node in the non-progress colours until
 * reset() or start() runs.
 */
package com.gz.goodneighbor.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Progress over [count] request nodes. start() creeps the line toward the next node; each
 * setRequestStatus(true, i) reaches node i (onRequestScuccess, and onComplete after the last);
 * setRequestStatus(false, i) stops and calls onRequestFailure(i) at once. reset() starts over.
 */
class NodeProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnProgressListener {
        fun onRequestFailure(index: Int)
        fun onRequestScuccess(index: Int)
        fun onComplete()
    }

    private var mCount = 1
    private var mListener: OnProgressListener? = null
    /** 0..count: how far the line is drawn, in nodes. */
    private var mProgress = 0f
    private var mDoneNodes = 0
    private var mFailed = false
    private var mAnimator: ValueAnimator? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mDensity = resources.displayMetrics.density

    fun setCount(count: Int) {
        // Counts below 1 become 1, which also keeps the divisor in onDraw non-zero. Current
        // progress is not rescaled.
        mCount = Math.max(count, 1)
        invalidate()
    }

    fun setProgressListener(listener: OnProgressListener) {
        mListener = listener
    }

    fun start() {
        // Starting clears any earlier failure and progress, so the line always creeps from 0.
        reset()
        creepTo(0.9f)
    }

    fun reset() {
        mAnimator?.cancel()
        mProgress = 0f
        mDoneNodes = 0
        mFailed = false
        invalidate()
    }

    fun setRequestStatus(success: Boolean, index: Int) {
        if (!success) {
            mFailed = true
            mAnimator?.cancel()
            invalidate()
            mListener?.onRequestFailure(index)
            return
        }
        // Success jumps straight to index + 1 nodes, whatever came before: a repeated or lower
        // index moves the line back, and a skipped one leaps ahead. The failure flag is left as it
        // is.
        mDoneNodes = index + 1
        mProgress = mDoneNodes.toFloat()
        invalidate()
        mListener?.onRequestScuccess(index)
        // An index at or past the last node completes the run. With count 3, index 2 gives 3 done
        // nodes and onComplete.
        if (mDoneNodes >= mCount) {
            mAnimator?.cancel()
            mListener?.onComplete()
        } else {
            // After node 1 of 3, for example, the line creeps from 1.0 toward 1.9.
            creepTo(mDoneNodes + 0.9f)
        }
    }

    /** Moves the line slowly toward target while the next request runs. */
    private fun creepTo(target: Float) {
        mAnimator?.cancel()
        // The animation starts from mProgress, so the line moves on from where it stands without
        // jumping.
        mAnimator = ValueAnimator.ofFloat(mProgress, target).apply {
            duration = 3000
            addUpdateListener {
                mProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The node radius is half the height, capped at 6 dp. The track is inset by this radius at
        // both ends so the end circles fit.
        val radius = Math.min(height / 2f, 6 * mDensity)
        val left = paddingLeft + radius
        val right = width - paddingRight - radius
        val cy = height / 2f
        // step is the gap between nodes. For width 300, no padding and radius 6, left is 6, right
        // is 294 and count 3 gives step 96. The nodes then sit at 6, 102, 198 and 294.
        val step = (right - left) / mCount
        mPaint.strokeWidth = 2 * mDensity
        mPaint.color = 0xFFEEEEEE.toInt()
        canvas.drawLine(left, cy, right, cy, mPaint)
        mPaint.color = if (mFailed) 0xFFCCCCCC.toInt() else 0xFFFD6C57.toInt()
        canvas.drawLine(left, cy, left + step * mProgress, cy, mPaint)
        // The range 0..mCount is inclusive, so count + 1 circles are drawn. Node 0 is coloured
        // whenever there is no failure.
        for (i in 0..mCount) {
            mPaint.color = if (i <= mDoneNodes && !mFailed) 0xFFFD6C57.toInt() else 0xFFEEEEEE.toInt()
            canvas.drawCircle(left + step * i, cy, radius, mPaint)
        }
    }
}
