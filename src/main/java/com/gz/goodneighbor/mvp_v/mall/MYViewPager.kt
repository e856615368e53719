/*
 * A ViewPager that logs its touch callbacks and changes one rule about which children count as
 * scrollable. The three touch overrides delegate to super and log the action and result unchanged.
 * canScroll is the pager's check for whether a child can take a horizontal drag before the pager
 * swipes pages itself. By reporting some children as not scrollable, it lets the outer pager take
 * those swipes.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.filter.NoScrollViewPager

/**
 * функция: ViewPager, который логирует события касания
 */

class MYViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        var result = super.dispatchTouchEvent(ev)

        LogUtils.d("MYViewPager dispatchTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A true result means the pager has claimed the drag to change pages.
        var result = super.onInterceptTouchEvent(ev)

        LogUtils.d("MYViewPager onInterceptTouchEvent ${ev?.action}  ${
        result}", true)

        return result
    }



    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = super.onTouchEvent(event)

        LogUtils.d("MYViewPager onTouchEvent ${event?.action}  ${
        result}", true)

        return result
    }

    // вложенный NoScrollViewPager не считается прокручиваемым
    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // A null, invisible or gone view also yields false. In those cases super is not asked, so
        // none of that view's children are checked.
        var canScroll = if (v ?.visibility == View.VISIBLE
                && v !is NoScrollViewPager)
            // Super checks the view and, when checkV is true, its children under the touch point
            // for scrolling by dx.
            super.canScroll(v, checkV, dx, x, y)
        else
            false

        // This logs the class of the view being checked together with the answer.
        LogUtils.d("canScroll:${v ?.javaClass!!.simpleName}   $canScroll")

        return canScroll
    }

}
