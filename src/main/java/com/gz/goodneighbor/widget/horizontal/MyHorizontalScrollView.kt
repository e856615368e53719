/*
 * Passes every scroll-position change of this horizontal scroll view to one optional listener,
 * along with the view itself and the new and old x and y offsets.
 */
package com.gz.goodneighbor.widget.horizontal

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that reports its scroll position to a ScrollViewListener.
 */
class MyHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        HorizontalScrollView(context, attrs) {

    interface ScrollViewListener {
        fun onScrollChanged(scrollView: MyHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
    }

    /**
     * Only one listener is held. Setting another replaces it, and null stops the reporting.
     */
    private var mScrollViewListener: ScrollViewListener? = null

    fun setScrollViewListener(listener: ScrollViewListener?) {
        mScrollViewListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after super, so the view's own scroll handling is finished before the listener sees
        // the offsets.
        mScrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
