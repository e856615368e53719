/*
 * Moves a TextView child from its initial position toward the view tagged "title" and shrinks its
 * text from 25dp to 18dp. This follows the scrollY of a vertically nested-scrolling target from 0
 * up to 192dp. The title's coordinates are captured as the end point on the first layout. The
 * child's start is captured on its first update. Scroll and fling both apply the same
 * interpolation, but only while scrollY is below the distance. Past that, the child keeps its last
 * state.
 */
package com.gz.goodneighbor.widget.behavier

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils

class HomeTileBehavior(context: Context, attributeSet: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attributeSet) {

    /**
     * Measured in pixels.
     */
    var mScrollDistance = SizeUtils.dp2px(192f)      //子View完全变化的位置
    /**
     * The start and end text sizes, in pixels.
     */
    var mMaxTextSize = SizeUtils.dp2px(25f)
    var mMinTextSize = SizeUtils.dp2px(18f)
    var mSmallTitleView: TextView? = null
    /**
     * -1 marks a start position that has not been captured yet.
     */
    var mStarX = -1f
    var mStartY = -1f
    var mEndX = -1f
    var mEndY = -1f

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // The title's x and y are read at this point, before this pass lays it out.
        if (mSmallTitleView == null) {
            getSmallTitleForParent(parent)
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * The same depth-first search by the "title" tag, which also stores the end coordinates.
     */
    private fun getSmallTitleForParent(parent: ViewGroup) {
        val intValue = parent.childCount
        for (i in 0 until intValue) {
            val childAt = parent.getChildAt(i)
            if (childAt.tag == "title") {
                mSmallTitleView = childAt as TextView
                mEndX = mSmallTitleView!!.x
                mEndY = mSmallTitleView!!.y
                break
            } else {
                if (childAt is ViewGroup) {
                    getSmallTitleForParent(childAt)
                }
            }
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // Uses the target's absolute scroll offset rather than the consumed delta.
        val scrollY = target.scrollY
        if (scrollY < mScrollDistance) {
            resetChildState(child, scrollY)
        }

    }

    /**
     * The cast throws if the child is not a TextView. At 2x density the distance is 384px. A
     * scrollY of 192 gives a rate of 0.5 and a text size of 50-0.5*(50-36)=43px, with x and y
     * halfway to the title.
     */
    fun resetChildState(chile: View, scrollY: Int) {
        chile as TextView
        val rate = scrollY.toFloat() / mScrollDistance
        // The starting position is taken only once, from wherever the child is on the first call.
        if (mStarX == -1f) {
            mStarX = chile.x
            mStartY = chile.y
        }
        LogUtils.d("$mStarX $mStartY $mEndX $mEndY")
        val newX = mStarX + (mEndX - mStarX) * rate
        val newY = mStartY + (mEndY - mStartY) * rate
        val newTextSize = mMaxTextSize - rate * (mMaxTextSize - mMinTextSize)
        chile.x = newX
        chile.y = newY
        chile.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val scrollY = target.scrollY
        if (scrollY < mScrollDistance) {
            resetChildState(child, scrollY)
        }
        // Tells CoordinatorLayout that the fling was consumed.
        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Only vertical nested scrolls are accepted, so horizontal ones never reach
        // onNestedScroll.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }
}
