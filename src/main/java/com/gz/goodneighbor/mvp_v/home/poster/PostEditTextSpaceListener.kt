/*
 * Sets the line spacing multiplier of the text view held in the shared reference from a seek bar,
 * with no extra fixed spacing added.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.widget.SeekBar

import com.gz.goodneighbor.widget.scale.ScaleTextView

import kotlin.jvm.internal.Ref

internal class PostEditTextSpaceListener(private val currentTv: Ref.ObjectRef<ScaleTextView>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 15 gives a multiplier of 1.5.
        currentTv.element!!.setLineSpacing(0f, progress / 10.0f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
