package com.gz.goodneighbor.widget.radius.delegate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Rounded background of a layout (RadiusFrameLayout, RadiusLinearLayout).
 */
class RadiusViewDelegate(view: View, context: Context, attrs: AttributeSet?) :
        RadiusDelegate<RadiusViewDelegate>(view, context, attrs)
