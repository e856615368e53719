/*
 * Turns a seek bar's progress into letter spacing for whichever text view the shared reference
 * currently holds, so one listener serves every selected text.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.os.Build
import android.widget.SeekBar

import com.gz.goodneighbor.widget.scale.ScaleTextView

import kotlin.jvm.internal.Ref

internal class PostEditLetterSpaceListener(private val currentTv: Ref.ObjectRef<ScaleTextView>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 40 gives 0.2. Below Lollipop, which has no letterSpacing, the view is stretched
        // horizontally to scaleX 1.2 instead.
        val letterSpace: Float = progress / 200.0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentTv.element!!.letterSpacing = letterSpace
        } else {
            currentTv.element!!.scaleX = 1 + letterSpace
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
