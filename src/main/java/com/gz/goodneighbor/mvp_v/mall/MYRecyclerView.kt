/*
 * A RecyclerView with unchanged scrolling and touch logic that logs each touch callback. Each
 * override delegates to super, logs the event's action code and the returned flag, and passes the
 * flag back unchanged. The log shows where the list claims a gesture from its children.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

import com.gz.goodneighbor.utils.LogUtils

/**
 * функция: RecyclerView, который логирует события касания
 */

class MYRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        var result = super.dispatchTouchEvent(ev)

        LogUtils.d("MYRecyclerView dispatchTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A true result here means the list has started dragging and now owns the gesture.
        var result = super.onInterceptTouchEvent(ev)

        LogUtils.d("MYRecyclerView onInterceptTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }



    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The list scrolls in super; the flag says whether the event was consumed.
        var result = super.onTouchEvent(event)

        LogUtils.d("MYRecyclerView onTouchEvent ${event?.action}  ${
        result}", true)

        return result
    }

}
