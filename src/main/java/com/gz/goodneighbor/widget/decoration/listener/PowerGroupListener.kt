package com.gz.goodneighbor.widget.decoration.listener

import android.view.View

/**
 * Groups of PowerfulStickyDecoration: rows with equal names share one header view.
 */
interface PowerGroupListener {
    /** The group of the row at position; null means the row has no header. */
    fun getGroupName(position: Int): String?

    /** The header view of the group that starts (or sticks) at position. */
    fun getGroupView(position: Int, isFirstInChild: Boolean): View?

    /** The first visible row, each time the list is drawn. */
    fun setPageFirstPosition(position: Int)
}
