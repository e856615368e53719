package com.gz.goodneighbor.widget.radius

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import com.gz.goodneighbor.widget.radius.delegate.RadiusTextViewDelegate

/**
 * A EditText with a rounded solid/stroke background and state colours (attrs: R.styleable.RadiusView).
 * Change them at run time through [delegate] and its init().
 */
class RadiusEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    val delegate = RadiusTextViewDelegate(this, context, attrs)

    init {
        delegate.init()
    }
}
