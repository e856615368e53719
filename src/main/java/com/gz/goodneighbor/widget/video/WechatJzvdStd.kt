/*
 * A JzvdStd player that forwards each of its six state hooks to an optional OnVideoListener,
 * chooses the start button icon by state, and resumes playback when a seek drag ends while paused.
 * Each onState override lets super update state first, then passes that state to
 * mVideoListener.stateChange. The changeUiTo*, onInfo and gotoScreenFullscreen overrides only
 * delegate to JzvdStd. getLayoutId swaps in a custom layout that the base class inflates.
 */
package com.gz.goodneighbor.widget.video

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.gz.goodneighbor.R

/**
 * 自定义播放
 */
class WechatJzvdStd : JzvdStd {

    var mErrorUrl: String = ""

    var mErrorCurrentProgress: Long = 0

    /**回调方法*/
    var mVideoListener: OnVideoListener? = null

    constructor(mContext: Context) : super(mContext)
    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs)

    override fun init(mContext: Context) {
        super.init(mContext)
    }

    override fun onStateNormal() {
        super.onStateNormal()
        // Runs after super, so state already holds the new state.
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    override fun onStateError() {
        super.onStateError()
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    /**
     * Completion is reported like the other states; updateStartImage then shows the replay icon
     * and replayTextView for this state.
     */
    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        if (null != mVideoListener) {
            mVideoListener!!.stateChange(state)
        }
    }

    /**
     * This and the other changeUiTo* overrides add nothing yet, so UI changes match JzvdStd
     * exactly.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
    }

    override fun changeUiToPreparing() {
        super.changeUiToPreparing()
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
    }

    override fun changeUiToComplete() {
        super.changeUiToComplete()
    }

    override fun changeUiToError() {
        super.changeUiToError()
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
    }

    override fun gotoScreenFullscreen() {
        super.gotoScreenFullscreen()
    }

    /**
     * State is read after super has handled the seek, so releasing the thumb while paused resumes
     * through the library's static resume call.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
        //拖拽结束时如果处于暂停状态则继续播放
        if (this.state == Jzvd.STATE_PAUSE) {
            Jzvd.goOnPlayOnResume()
        }
    }

    /**
     * Replaces the base icon logic without calling super, by the player state.
     */
    override fun updateStartImage() {
        // Branches run in order. Playing shows the pause icon, error hides the button but keeps
        // its space, and completion shows the replay icon plus replayTextView. Every other state,
        // such as normal, preparing or pause, shows the play icon. That last branch leaves
        // startButton visibility as an earlier branch or the layout set it.
        if (state == Jzvd.STATE_PLAYING) {
            //如果是播放状态显示暂停按钮
            startButton.visibility = VISIBLE
            startButton.setImageResource(R.drawable.kecheng_ship_zantingicon)
            replayTextView.visibility = GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = INVISIBLE
            replayTextView.visibility = GONE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            //如果是播放完成状态,显示重播
            startButton.visibility = VISIBLE
            startButton.setImageResource(R.drawable.kecheng_ship_chongbo)
            replayTextView.visibility = VISIBLE
        } else {
            //正常状态 播放按钮
            startButton.setImageResource(R.drawable.kecheng_ship_bofangicon)
            replayTextView.visibility = GONE
        }
    }

    override fun getLayoutId(): Int {
        // This layout must supply the view ids that JzvdStd binds in init, including startButton
        // and replayTextView used above.
        return R.layout.layout_video_wechat
    }


    /**
     * 自定义回调
     */
    interface OnVideoListener {
        /**
         * Called with state after each onState hook has run.
         */
        fun stateChange(state: Int)
    }

}
