package com.gz.goodneighbor.widget.scale

import android.content.Context
import android.view.ViewGroup

/**
 * Builds a ScaleTextView placed at (x, y) px in parent, width px wide (wrapping its text when not
 * set) and turned by rotation degrees. The caller adds it to parent.
 */
class ScaleTextViewBuilder(private val context: Context, private val parent: ViewGroup) {
    private var mX = 0
    private var mY = 0
    private var mWidth = 0
    private var mRotation = 0f

    fun setX(x: Int): ScaleTextViewBuilder {
        mX = x
        return this
    }

    fun setY(y: Int): ScaleTextViewBuilder {
        mY = y
        return this
    }

    fun setWidth(width: Int): ScaleTextViewBuilder {
        mWidth = width
        return this
    }

    fun setRotation(rotation: Float): ScaleTextViewBuilder {
        mRotation = rotation
        return this
    }

    fun build(): ScaleTextView {
        val tv = ScaleTextView(context)
        // Positions are offsets from the parent's top-left corner, where the caller lays the view.
        tv.translationX = (mX - parent.paddingLeft).toFloat()
        tv.translationY = (mY - parent.paddingTop).toFloat()
        if (mWidth > 0) tv.width = mWidth
        tv.rotation = mRotation
        return tv
    }
}
