/*
 * Gives a FrameLayout the rounded, state-coloured background that a RadiusViewDelegate builds from
 * its XML attributes, applied once during construction.
 */
package com.gz.goodneighbor.widget.radius

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gz.goodneighbor.widget.radius.delegate.RadiusViewDelegate

/**
 * A FrameLayout with a rounded solid/stroke background (attrs: R.styleable.RadiusView).
 */
class RadiusFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Public so that code can change the delegate's values later and call init() again.
     */
    val delegate = RadiusViewDelegate(this, context, attrs)

    init {
        delegate.init()
    }
}
