/*
 * Adds state text colours on top of the rounded background. After the base init() it builds a
 * ColorStateList for the disabled, pressed, selected and default states, gives each unset state
 * the normal colour, and sets the list on the TextView. Text colours are applied even when the
 * base skipped the background, but only when at least one of them is set.
 */
package com.gz.goodneighbor.widget.radius.delegate

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import com.gz.goodneighbor.R

/**
 * Rounded background plus state text colours of a TextView (RadiusTextView, RadiusEditText).
 */
class RadiusTextViewDelegate(private val textView: TextView, context: Context, attrs: AttributeSet?) :
        RadiusDelegate<RadiusTextViewDelegate>(textView, context, attrs) {

    /**
     * No attribute is read into textColor; only setTextColor fills it.
     */
    private var textColor: Int? = null
    private var textPressedColor: Int? = null
    private var textSelectedColor: Int? = null
    private var textDisabledColor: Int? = null

    override fun initAttributes(a: TypedArray) {
        textPressedColor = a.colorOrNull(R.styleable.RadiusView_rv_textPressedColor)
        textSelectedColor = a.colorOrNull(R.styleable.RadiusView_rv_textSelectedColor)
        textDisabledColor = a.colorOrNull(R.styleable.RadiusView_rv_textDisabledColor)
    }

    /**
     * These setters only store the colour; it takes effect on the next init().
     */
    fun setTextColor(color: Int): RadiusTextViewDelegate { textColor = color; return this }
    fun setTextPressedColor(color: Int): RadiusTextViewDelegate { textPressedColor = color; return this }
    fun setTextSelectedColor(color: Int): RadiusTextViewDelegate { textSelectedColor = color; return this }
    fun setTextDisabledColor(color: Int): RadiusTextViewDelegate { textDisabledColor = color; return this }

    override fun init() {
        super.init()
        if (textColor == null && textPressedColor == null && textSelectedColor == null && textDisabledColor == null) return
        // The colour the view already has (from android:textColor) is the normal one unless set here.
        val normal = textColor ?: textView.textColors.defaultColor
        // The order matches the background, and the first match wins: disabled, pressed, selected,
        // then the empty fallback. With only a pressed colour set, the other three entries all use
        // the view's current default colour.
        textView.setTextColor(ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(textDisabledColor ?: normal, textPressedColor ?: normal, textSelectedColor ?: normal, normal)))
    }
}
