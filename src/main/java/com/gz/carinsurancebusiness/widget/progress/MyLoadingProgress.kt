/*
 * Shows a full-screen loading overlay with a message on top of the activity's content frame,
 * animating a card in on show and out on dismiss. The constructor inflates the overlay and loads
 * both animations once, so each instance is reused across show and dismiss calls. show attaches
 * the overlay, or, if it is already attached, only updates the text and cancels a pending exit.
 * dismiss starts the exit animation, and the overlay is removed when that animation ends. The
 * isShowing and isdismising flags keep repeated or overlapping calls from adding or removing the
 * overlay twice.
 */
package com.gz.carinsurancebusiness.widget.progress

import android.app.Activity
import android.content.Context
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.gz.goodneighbor.R

class MyLoadingProgress(mContext: Context) {

    var mContext: Context = mContext
    var mRootView: ViewGroup? = null
    var mDecorView: ViewGroup? = null

    var mProgressBar: ProgressBar? = null
    var mTvMessage: TextView? = null
    var mCvRoot: CardView? = null

    var mInAnim: Animation? = null
    var mOutAnim: Animation? = null

    var isCanCancel: Boolean = false
    var isShowing: Boolean = false
    var isdismising: Boolean = false


    init {
        this.mContext = mContext
        // The context must be an Activity, or this cast throws; the overlay is later added to the
        // activity's android.R.id.content frame.
        mDecorView = (mContext as Activity).window.decorView.findViewById(android.R.id.content)
        mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.common_progress, null, false) as ViewGroup
        // MATCH_PARENT params make the overlay cover the whole content frame, so its click
        // listener receives taps anywhere on it.
        mRootView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mProgressBar = mRootView?.findViewById(R.id.pb_progress_progress)
        mTvMessage = mRootView?.findViewById(R.id.tv_progress_message)
        mCvRoot = mRootView?.findViewById(R.id.cv_progress_root)
        mInAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.progress_in)
        mOutAnim = AnimationUtils.loadAnimation(this.mContext, R.anim.progress_out)
        // A tap dismisses only if the latest show call allowed cancelling; otherwise the click is
        // consumed and nothing happens.
        mRootView?.setOnClickListener{
            if(this.isCanCancel){
                dismiss()
            }
        }
    }


    fun show(message: String, isCanCancel: Boolean = false) {
        this.isCanCancel = isCanCancel
        if (isShowing) {
            mTvMessage?.text = message
            // A show during the exit animation keeps the overlay: isdismising is reset before
            // clearing the animation, so the exit's end callback, if it still runs, sees false and
            // does not remove the view.
            if (isdismising) {
                isdismising = false
                mCvRoot?.clearAnimation()
            }
        } else {
            mTvMessage?.text = message
            mDecorView?.addView(this.mRootView)
            isShowing = true
            mCvRoot?.startAnimation(mInAnim)
        }
    }

    fun dismiss() {
        // Stops a second dismiss from restarting the exit animation, and skips the call when
        // nothing is attached.
        if (isdismising || !isShowing) {
            return
        }
        isdismising = true
        mOutAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Checked again because a show may have cancelled the exit after it started.
                if (isdismising) {
                    dimissImmeditely()
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        mCvRoot?.startAnimation(mOutAnim)
    }


    /**
     * Removes the overlay at once, without animation, and resets both flags so a later show adds
     * it again.
     */
    fun dimissImmeditely() {
        isShowing = false
        isdismising = false
        mDecorView?.removeView(this.mRootView)
    }
}
