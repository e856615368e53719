package com.gz.goodneighbor.widget.decoration.listener

/**
 * A tap on a PowerfulStickyDecoration header: the group's first row and the id of the tapped view
 * inside the header (the header's own id when no inner view with an id was hit).
 */
interface OnGroupClickListener {
    fun onClick(position: Int, viewId: Int)
}
