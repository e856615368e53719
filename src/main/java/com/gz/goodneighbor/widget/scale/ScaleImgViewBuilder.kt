package com.gz.goodneighbor.widget.scale

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Builds a ScaleImageView placed at (x, y) px in parent, width x height px (its minimum size;
 * the caller's layout params set the size) and turned by rotation degrees. The caller adds it to
 * parent.
 */
class ScaleImgViewBuilder(private val context: Context, private val parent: ViewGroup) {
    private var mX = 0
    private var mY = 0
    private var mWidth = 0
    private var mHeight = 0
    private var mRotation = 0f

    fun setX(x: Int): ScaleImgViewBuilder {
        mX = x
        return this
    }

    fun setY(y: Int): ScaleImgViewBuilder {
        mY = y
        return this
    }

    fun setWidth(width: Int): ScaleImgViewBuilder {
        mWidth = width
        return this
    }

    fun setHeight(height: Int): ScaleImgViewBuilder {
        mHeight = height
        return this
    }

    fun setRotation(rotation: Float): ScaleImgViewBuilder {
        mRotation = rotation
        return this
    }

    fun build(): ScaleImageView {
        val iv = ScaleImageView(context)
        // Positions are offsets from the parent's top-left corner, where the caller lays the view.
        iv.translationX = (mX - parent.paddingLeft).toFloat()
        iv.translationY = (mY - parent.paddingTop).toFloat()
        iv.minimumWidth = mWidth
        iv.minimumHeight = mHeight
        iv.scaleType = ImageView.ScaleType.FIT_XY
        iv.rotation = mRotation
        return iv
    }
}
