package com.gz.goodneighbor.widget.layoutmanager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off (canScrollVertically = false),
 * e.g. while an outer view handles the drag.
 */
class UnScrollLinearlayoutMnager(context: Context?) : LinearLayoutManager(context) {

    var canScrollVertically = true

    override fun canScrollVertically(): Boolean {
        return canScrollVertically && super.canScrollVertically()
    }
}
