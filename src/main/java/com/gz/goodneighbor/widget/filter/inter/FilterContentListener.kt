/*
 * Filter panel content reports its height and animates expanding, folding, or switching to a given
 * height.
 */
package com.gz.goodneighbor.widget.filter.inter

import android.animation.Animator

interface FilterContentListener {
    fun getContentHeight(): Float
    fun expand(duration: Long, listener: Animator.AnimatorListener)
    fun fold(duration: Long, listener: Animator.AnimatorListener)
    fun switch_(duration: Long, height: Float)
}
