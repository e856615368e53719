package com.gz.goodneighbor.widget.listener

import android.support.design.widget.AppBarLayout

/**
 * Reports an AppBarLayout's state when it changes: EXPANDED at offset 0, COLLAPSED once at least
 * [collapsedRate] of the scroll range is scrolled (e.g. 0.9f = 90 %), IDLE in between.
 */
abstract class AppBarStateChangeListener(private val collapsedRate: Float = 1f) : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            range > 0 && Math.abs(verticalOffset) >= range * collapsedRate -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != mCurrentState) {
            mCurrentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
