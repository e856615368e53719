package com.gz.goodneighbor.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.jzvd.JzvdStd

/**
 * JzvdStd that reports each state change (Jzvd.state) to [mVideoListener]; the bottom seek
 * bar can be turned off for live streams (setBootomSeekStatus(false)).
 */
class MyJzvdStd : JzvdStd {

    /**回调方法*/
    var mVideoListener: OnVideoListener? = null

    private var mSeekEnable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** false hides the seek bar and the times, so a live stream cannot be dragged. */
    fun setBootomSeekStatus(enable: Boolean) {
        mSeekEnable = enable
        val visibility = if (enable) View.VISIBLE else View.INVISIBLE
        progressBar?.isEnabled = enable
        progressBar?.visibility = visibility
        currentTimeTextView?.visibility = visibility
        totalTimeTextView?.visibility = visibility
        bottomProgressBar?.visibility = if (enable) bottomProgressBar.visibility else View.GONE
    }

    private fun notifyState() {
        mVideoListener?.stateChange(state)
    }

    override fun onStateNormal() {
        super.onStateNormal()
        notifyState()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        notifyState()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        if (!mSeekEnable) setBootomSeekStatus(false)
        notifyState()
    }

    override fun onStatePause() {
        super.onStatePause()
        notifyState()
    }

    override fun onStateError() {
        super.onStateError()
        notifyState()
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        notifyState()
    }

    interface OnVideoListener {
        fun stateChange(state: Int)
    }
}
