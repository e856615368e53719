/*
 * Sets the opacity of the selected text view's color from a seek bar, keeping its red, green and
 * blue parts.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.graphics.Color
import android.widget.SeekBar

import com.gz.goodneighbor.widget.scale.ScaleTextView

import kotlin.jvm.internal.Ref

internal class PostEditTextColorListener(private val currentTv: Ref.ObjectRef<ScaleTextView>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is read as a percent: 50 gives 0.5, which is truncated to alpha 127 out of 255.
        val alpha: Float = 0.01f * progress
        // The current color is read back on each change, so only its alpha is replaced.
        val intColor = currentTv.element!!.currentTextColor
        val alphaColor = Color.argb(
                (alpha * 255).toInt(), Color.red(intColor)
                , Color.green(intColor), Color.blue(intColor))
        currentTv.element!!.setTextColor(alphaColor)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
