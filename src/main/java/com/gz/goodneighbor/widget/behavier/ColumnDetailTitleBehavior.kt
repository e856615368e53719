/*
 * A CoordinatorLayout behaviour for a TextView child that follows a dependency tagged "tag". While
 * the dependency is below the view tagged "title", the child copies the dependency's position at
 * its starting text size. Once the dependency reaches or passes the title, the child is pinned to
 * the title's y. Its x and text size then move toward the title's in proportion to the
 * dependency's y relative to its first recorded y.
 */
package com.gz.goodneighbor.widget.behavier

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ColumnDetailTitleBehavior(context: Context, attributeSet: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attributeSet) {

    private val TAG = javaClass.simpleName


    private var mTvTitle: TextView? = null
    private var mStartX: Float = -1f
    private var mStartY: Float = -1f
    private var mStartTextSize: Float = 0f

    /**
     * Besides choosing the dependency, it locates the title once and caches the child's initial
     * text size. The cast requires the child to be a TextView.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (mTvTitle == null) getToolbarForParent(parent)
        if (mStartTextSize == 0f) mStartTextSize = (child as TextView).textSize
        return dependency.tag == "tag"
    }

    /**
     * A depth-first search through nested ViewGroups for a child tagged "title".
     */
    fun getToolbarForParent(parent: ViewGroup) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            if (childAt.tag == "title") {
                Log.d(TAG, " toolbar getEnd")
                mTvTitle = childAt as TextView
                break
            } else {
                if (childAt is ViewGroup) {
                    getToolbarForParent(childAt)
                }
            }
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        mTvTitle?.let {
            // Below the title, the child tracks the dependency exactly and its starting text size
            // is restored.
            if (dependency.y > it.y) {
                child.x = dependency.x
                child.y = dependency.y
                val textView = child as TextView
                if (textView.textSize != mStartTextSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStartTextSize)
                }
            } else {
                // Records the first nonzero y seen in this branch as the reference for the ratio.
                if (mStartY == -1f && dependency.y != 0f) {
                    mStartY = dependency.y
                }
                child.y = it.y
                // With mStartY at 200 and the dependency at y 100, the rate is 0.5. The child's x
                // and text size are then halfway between the dependency's and the title's values.
                // At y 0 the child matches the title.
                val rate = dependency.y / mStartY
                child.x = (dependency.x - it.x) * rate + it.x

                (child as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (mStartTextSize - it.textSize) * rate + it.textSize)
            }
        }
        // Reports that the child's position changed.
        return true
    }
}
