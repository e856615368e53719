/*
 * Full-screen video player page. It reads a title, a video address and an optional cover image
 * address from the launching intent, sets up the player, and starts playback right away. When no
 * cover address is given, a frame is pulled from the video on a background thread and shown as the
 * cover once back on the UI thread. All videos are released when the page pauses, and the back key
 * is offered to the player first.
 */
package com.gz.goodneighbor.mvp_v.app.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View

import cn.jzvd.Jzvd

import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.video.MyJzvdStd
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : BaseActivity() {
    /*Title*/
    var mVideoTitle: String? = null
    /*视频地址*/
    var mUrl: String? = null
    /*视频首帧图片*/
    var mImgUrl: String? = null

    override fun initStatusBar() {
        // The status bar is hidden, with a dark font requested, only when the base class allows a
        // transparent status bar.
        if (isTransparentizeStatusBar()) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar!!.statusBarDarkFont(true, 0.2f)     // 隐藏状态栏或者显示状态栏
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .init()
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_video
    }

    override fun initVariables() {
        super.initVariables()
        mVideoTitle = intent.getStringExtra("title")
        mUrl = intent.getStringExtra("url")
        mImgUrl = intent.getStringExtra("img_url")
    }

    override fun initWidget() {
        super.initWidget()
        jz_video.setUp(mUrl ?: "", mVideoTitle ?: "视频", 0)
        if (mImgUrl != null) {
            MyImageLoader.load(mContext, mImgUrl, jz_video.thumbImageView)
        } else {
            // Frame extraction can read from the network, so it runs off the UI thread. A null
            // result is dropped, and the cover is not set if the activity is already finishing
            // when the result comes back.
            Thread {
                val bitmap = createVideoThumbnail(mUrl ?: "", 400, 400)
                if (bitmap != null) {
                    runOnUiThread {
                        if (!isFinishing) {
                            MyImageLoader.load(mContext, bitmap, jz_video.thumbImageView)
                        }
                    }
                }
            }.start()
        }

        // Simulates a tap on the start button so playback begins without any user action.
        jz_video.startButton.performClick()

        iv_video_close.clickViewListener(View.OnClickListener { onBackPressed() })
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    /*重写这个Back方法*/
    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 获取视频第一帧
     */
    private fun createVideoThumbnail(url: String, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        var retriever = MediaMetadataRetriever()
        // Any RuntimeException from setting the source or reading the frame is swallowed, so a bad
        // or empty url returns null. The retriever is released in finally either way.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// api >= 14
                // On API 14 and above, an empty header map is passed with the url.
                retriever.setDataSource(url, HashMap<String, String>())
            } else {
                retriever.setDataSource(url)
            }
            bitmap = retriever.getFrameAtTime()
        } catch (e: RuntimeException) {
        } finally {
            try {
                retriever.release()
            } catch (e: RuntimeException) {
            }

        }
        return bitmap
    }
}
