/*
 * Draws a header above the first row of each named group in a RecyclerView, and keeps the header
 * of the topmost visible row pinned at the top of the list. getItemOffsets opens a groupHeight gap
 * above each group's first row. onDrawOver then renders the listener's header views into those
 * gaps, or into the pinned slot, by measuring and laying them out off-screen and drawing them onto
 * the canvas. Each frame records where headers were drawn in headerRects. A touch listener
 * attached on the first draw hit-tests taps against those rects to report the group and the tapped
 * view id.
 */
package com.gz.goodneighbor.widget.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.gz.goodneighbor.widget.decoration.listener.OnGroupClickListener
import com.gz.goodneighbor.widget.decoration.listener.PowerGroupListener

/**
 * Group headers for a vertical RecyclerView: a header view (from the listener) above the first
 * row of each group, and the current group's header stuck to the top, pushed up by the next one.
 * Built with Builder.init(listener)...build().
 */
class PowerfulStickyDecoration private constructor(private val listener: PowerGroupListener) : RecyclerView.ItemDecoration() {

    private var groupHeight = 120
    private var groupBackground = 0
    private var cacheEnable = false
    private var clickListener: OnGroupClickListener? = null

    private val paint = Paint()
    private val viewCache = HashMap<Int, View>()
    /** Where each header was drawn last, by its group's first position. */
    private val headerRects = HashMap<Int, Rect>()
    private var touchAttached = false

    /**
     * Negative positions map to null, so position - 1 lookups at the top never reach the listener.
     */
    private fun groupName(position: Int): String? = if (position < 0) null else listener.getGroupName(position)

    /**
     * Compares with the row above; a null name next to a non-null one also counts as a change of
     * group.
     */
    private fun isFirstInGroup(position: Int): Boolean {
        if (position == 0) return true
        return groupName(position) != groupName(position - 1)
    }

    /** The first row of the group that holds position. */
    private fun groupStart(position: Int): Int {
        var p = position
        val name = groupName(position)
        // Walks up one row at a time, so the cost grows with the group's length. The listener is
        // asked about rows above position even when they are off screen.
        while (p > 0 && groupName(p - 1) == name) p--
        return p
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only named rows that begin a group get the gap; rows with a null name get no header.
        if (position != RecyclerView.NO_POSITION && groupName(position) != null && isFirstInGroup(position)) {
            outRect.top = groupHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        attachClick(parent)
        // Cleared every frame, so clicks only match headers drawn in the latest frame.
        headerRects.clear()
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            // Reported before the null-name check, so the listener hears the first visible row
            // even when that row has no header.
            if (i == 0) listener.setPageFirstPosition(position)
            val name = groupName(position) ?: continue
            if (i == 0) {
                // The sticky header, pushed up when the last row of its group leaves the top.
                var bottom = Math.max(groupHeight, child.top)
                // Applies when this row is the last of its group and its bottom is above the
                // pinned header's bottom; the header then follows the row up. With child.bottom 70
                // the header spans -50 to 70, so the next group's header pushes it out.
                if (position + 1 < state.itemCount && groupName(position + 1) != name && child.bottom < bottom) {
                    bottom = child.bottom
                }
                // groupStart finds the group's first row, so the pinned header is the same view
                // that is drawn at that row.
                drawHeader(c, parent, groupStart(position), left, bottom - groupHeight, right, bottom)
            } else if (isFirstInGroup(position)) {
                // Every other child that starts a group draws its own header in the gap
                // getItemOffsets left above it.
                drawHeader(c, parent, position, left, child.top - groupHeight, right, child.top)
            }
        }
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, start: Int, left: Int, top: Int, right: Int, bottom: Int) {
        // Zero means no background. The rect is filled even when no header view comes back.
        if (groupBackground != 0) {
            paint.color = groupBackground
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
        val view = headerView(parent, start, right - left) ?: return
        c.save()
        c.translate(left.toFloat(), top.toFloat())
        view.draw(c)
        c.restore()
        // Recorded only after a view was drawn, keyed by the group's first row, for tap
        // hit-testing.
        headerRects[start] = Rect(left, top, right, bottom)
    }

    private fun headerView(parent: RecyclerView, start: Int, width: Int): View? {
        // A cached view is reused only if its width still matches; otherwise a fresh one is built
        // and replaces it.
        if (cacheEnable) viewCache[start]?.let { if (it.width == width) return it }
        // Always asks with isFirstInChild true, for pinned and inline headers alike.
        val view = listener.getGroupView(start, true) ?: return null
        view.layoutParams = ViewGroup.LayoutParams(width, groupHeight)
        // The header is never attached to a window, so it must be measured and laid out by hand at
        // exactly width × groupHeight before draw() paints anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, groupHeight)
        if (cacheEnable) viewCache[start] = view
        return view
    }

    private fun attachClick(parent: RecyclerView) {
        // Installs the touch handling once per decoration, on the first RecyclerView it draws in.
        if (touchAttached) return
        touchAttached = true
        val detector = GestureDetector(parent.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val x = e.x.toInt()
                val y = e.y.toInt()
                for ((start, rect) in headerRects) {
                    if (rect.contains(x, y)) {
                        // When caching is off, this builds a new header view just to hit-test it.
                        val header = headerView(parent, start, rect.width()) ?: return false
                        clickListener?.onClick(start, hitId(header, x - rect.left, y - rect.top))
                        return true
                    }
                }
                return false
            }
        })
        parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (clickListener == null) return false
                // Taps on a header are ours; other touches go to the rows.
                val onHeader = headerRects.values.any { it.contains(e.x.toInt(), e.y.toInt()) }
                // The detector runs first on every event, so it sees the whole gesture from its
                // down event. The touch is taken only when it ends as a single tap over a header.
                return detector.onTouchEvent(e) && onHeader
            }
        })
    }

    /** The id of the deepest view with an id under (x, y) in the header. */
    private fun hitId(view: View, x: Int, y: Int): Int {
        if (view is ViewGroup) {
            // Children are checked last to first, the order in which they draw on top, and
            // coordinates are shifted into each child's frame. A hit child with no id under the
            // point falls back to its parent's id.
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                if (child.visibility == View.VISIBLE && x >= child.left && x < child.right && y >= child.top && y < child.bottom) {
                    val id = hitId(child, x - child.left, y - child.top)
                    if (id != View.NO_ID) return id
                }
            }
        }
        return view.id
    }

    /** Drops the cached header views (after the data changed). */
    fun clearCache() {
        // Cached views are keyed by position, so after a data change they could show another
        // group's header.
        viewCache.clear()
    }

    class Builder private constructor(listener: PowerGroupListener) {
        private val decoration = PowerfulStickyDecoration(listener)

        fun setGroupHeight(height: Int): Builder { decoration.groupHeight = height; return this }
        fun setGroupBackground(color: Int): Builder { decoration.groupBackground = color; return this }
        fun setCacheEnable(enable: Boolean): Builder { decoration.cacheEnable = enable; return this }
        fun setOnClickListener(listener: OnGroupClickListener): Builder { decoration.clickListener = listener; return this }
        fun build(): PowerfulStickyDecoration = decoration

        companion object {
            @JvmStatic
            fun init(listener: PowerGroupListener): Builder = Builder(listener)
        }
    }
}
