/*
 * A CoordinatorLayout whose touch handling is unchanged; it adds a debug log line to each of the
 * three touch callbacks. Every override calls super first and returns that result untouched. Each
 * log line therefore records the event's action code next to the decision the standard layout
 * made.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent

import com.gz.goodneighbor.utils.LogUtils

/**
 * функция: CoordinatorLayout, который логирует события касания
 */

class MYCoor2 : CoordinatorLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The result is true when a child or the layout itself consumed the event.
        var result = super.dispatchTouchEvent(ev)

        LogUtils.d("CoordinatorLayout dispatchTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A true result means the layout or one of its behaviours takes the gesture away from its
        // children.
        var result = super.onInterceptTouchEvent(ev)

        LogUtils.d("CoordinatorLayout onInterceptTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The action shows as null in the log if the event is null.
        var result = super.onTouchEvent(event)

        LogUtils.d("CoordinatorLayout onTouchEvent ${event?.action}  ${
        result}", true)

        return result
    }
}
