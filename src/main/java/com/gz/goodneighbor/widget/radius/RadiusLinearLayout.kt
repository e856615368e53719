/*
 * Gives a LinearLayout a rounded, state-coloured background built by a RadiusViewDelegate from its
 * XML attributes. The background is applied once while the view is constructed.
 */
package com.gz.goodneighbor.widget.radius

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.gz.goodneighbor.widget.radius.delegate.RadiusViewDelegate

/**
 * A LinearLayout with a rounded solid/stroke background (attrs: R.styleable.RadiusView).
 */
class RadiusLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Setters on this delegate take effect only after another init() call.
     */
    val delegate = RadiusViewDelegate(this, context, attrs)

    init {
        delegate.init()
    }
}
