/*
 * Plays one video full screen in a looping Jzvd player with the status bar hidden. initVariables
 * reads the "url" and "img_url" extras, and initWidget then uses them to load a thumbnail, set up
 * the player and start it at once. A state listener replays the video on completion and leaves the
 * screen on failure. Tapping view_video or pressing back leaves the screen. The global
 * Jzvd.WIFI_TIP_DIALOG_SHOWED flag is set to true in initWidget and reset in onBackPressed.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.video.WechatJzvdStd
import java.io.IOException
import java.util.HashMap

class WechatVideoActivity : BaseActivity() {

    override fun getMLayoutId(): Int = R.layout.activity_wechat_video

    var mUrl: String? = null

    var mImgUrl: String? = null

    override fun initStatusBar() {
        if (isTransparentizeStatusBar()) {
            mImmersionBar = ImmersionBar.with(this@WechatVideoActivity).apply {
                statusBarDarkFont(true, 0.2f)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init()
            }
        }
    }

    override fun initVariables() {
        super.initVariables()
        mUrl = intent.getStringExtra("url")
        mImgUrl = intent.getStringExtra("img_url")
    }

    override fun initWidget() {
        super.initWidget()

        // When no img_url was passed, the video URL itself is given to the image loader as the
        // thumbnail source.
        MyImageLoader.load(mContext, mImgUrl
                ?: mUrl, findViewById<WechatJzvdStd>(R.id.jz_video).thumbImageView, null, null, false)

        //强制不显示wifi的提示
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        // A remote URL is played through the application's proxy via getProxyUrl, while a local
        // path is used directly; a null url ends up as an empty string on both branches.
        findViewById<WechatJzvdStd>(R.id.jz_video).setUp(JZDataSource(if (ImageUtil.isUrlPath(mUrl ?: "")) {
            MyApplication.getProxy(this).getProxyUrl(mUrl ?: "")
        } else {
            mUrl ?: ""
        }, "").apply {
            looping = true //设置正在播放时循环播放  不设置的话播放完了不会自己重播 还需要点击重播
        }, 0)
        // Simulates a tap on the start button so playback begins without the user touching it.
        findViewById<WechatJzvdStd>(R.id.jz_video).startButton.performClick()

        //视频监听事件
        findViewById<WechatJzvdStd>(R.id.jz_video)?.mVideoListener = object : WechatJzvdStd.OnVideoListener {
            override fun stateChange(state: Int) {
                when (state) {
                    6 -> { //播放完成
                        // Tapping start again after completion restarts the video.
                        findViewById<WechatJzvdStd>(R.id.jz_video).startButton.performClick()
                    }
                    7 -> { //播放失败
                        showToast("播放失败")
                        // A failed video closes the screen through the same back handling a user
                        // press would use.
                        onBackPressed()
                    }
                }
            }

        }

        clickViewListener(findViewById(R.id.view_video), this@WechatVideoActivity)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_video -> onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        // Stops and releases every player whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Restores the global flag that initWidget set, before the screen goes away.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false
        // When Jzvd reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) return
        // Finishes with the shared-element return transition, where one is set up.
        supportFinishAfterTransition()
    }


    @Throws(IOException::class)
    private fun createVideoThumbnail(url: String, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, HashMap())
            } else {
                retriever.setDataSource(url)
            }
            bitmap = retriever.frameAtTime
        } catch (ex: RuntimeException) {

        } finally {
            try {
                retriever.release()
            } catch (ex: RuntimeException) {
            }

        }

        return bitmap
    }

}
