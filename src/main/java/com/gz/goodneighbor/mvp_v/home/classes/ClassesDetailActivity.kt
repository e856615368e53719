/*
 * Shows one course lesson. loadData asks the presenter for the lesson detail, and
 * showClassesHourDetail then builds a list header by COURSE_TYPE: an audio player for type 1, a
 * video player for type 3 or a live entry for type 4. The same header holds either HTML text or a
 * downloaded PDF, and comments are paged below it. The header's top part moves between its slot in
 * the header (mHeadTopCl) and the fixed container cl_class_detail_head: it floats while media
 * plays and goes back into the list when paused at the list top. In PDF mode the scroll listener
 * pins the PDF to the list's top or bottom and locks list scrolling so the PDF gets the drags.
 * Audio runs through a MediaPlayer with audio focus, a noisy-output receiver and a one-second
 * progress timer, and playback on mobile data asks first through the shared
 * Constants.isMediaPlayNeedWifi flag.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.github.barteksc.pdfviewer.PDFView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.classes.RvClassesCommentAdapter
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourDetailBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassessDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassesDetailPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.media.MediaContants
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.foramtDate
import com.gz.goodneighbor.utils.getTextForK
import com.gz.goodneighbor.utils.net.NetChangeCallback
import com.gz.goodneighbor.utils.net.NetworkUtils
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.layoutmanager.UnScrollLinearlayoutMnager
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.video.JZMediaIjkplayer
import com.gz.goodneighbor.widget.video.MyJzvdStd
import com.gz.goodneighbor.widget.webview2.MyWebView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_class_detail.*

/**
 * 课程详情界面    可能带视频 音频 图文 pdf 直播
 */
class ClassesDetailActivity : BaseInjectActivity<ClassesDetailPresenter>(), ClassessDetailContract.View, NetChangeCallback {
    // Called through the network-change subscription made in initWidget. It acts only on a 2G, 3G
    // or 4G type and only while the wifi-only flag is set. It then pauses whatever is playing (the
    // MediaPlayer for type 1, the video view for type 3) and shows a toast. Other network types do
    // nothing, and nothing is resumed when wifi returns.
    override fun onNetChange(type: com.blankj.utilcode.util.NetworkUtils.NetworkType) {
        if (type == com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_4G
                || type == com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_3G
                || type == com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_2G) {
            if (mType == 1 && Constants.isMediaPlayNeedWifi) {
                if (mMediaPlayer?.isPlaying == true) {
                    showToast("WIFI网络已断开，播放已暂停")
                    pauseMusic()
                }
            }
            if (mType == 3 && Constants.isMediaPlayNeedWifi) {
                if (mVideoView?.state == Jzvd.STATE_PLAYING) {
                    showToast("WIFI网络已断开，播放已暂停")
                    JzvdStd.goOnPlayOnPause()
                }
            }
        }
    }

    override fun getMLayoutId() = R.layout.activity_class_detail
    private var mId: String? = null
    // Starts from the "type" extra, or -1 if it is absent, and is overwritten by COURSE_TYPE in
    // showClassesHourDetail before the header is built, so the server value decides the layout.
    private var mType: Int? = null
    //1 音频 3视频 4直播

    private var mClassDetail: ClassDetailBean? = null
    private var mIsLOaded = false

    // Reads the lesson id and type from the launching intent. Presenter calls pass the id as ""
    // when it is null.
    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
        mType = intent.getIntExtra("type", -1)
    }

    var subscribe: Disposable? = null
    var mLayoutManager: UnScrollLinearlayoutMnager? = null
    // Holds fetched comments that are not yet shown: on page one everything after the first two.
    // The "more" footer appends them to the visible list.
    private var mInitialCommentData = mutableListOf<ClassesCommentBean>()
    // Wires the share menu, the comment list with its lockable layout manager, the scroll and
    // touch listeners that pin the PDF, the click targets and load-more paging. Load-more
    // increments mPageNumber before it asks, so its first request is page 2, because
    // showClassesHourDetail requests page 1 itself.
    override fun initWidget() {
        super.initWidget()
        RxBusManager?.subscribeNetChangeFromCallback(this)
        setPageTitle("课程详情")
        mTitleBarManager?.showRightMenu(null, R.drawable.kechen_fenxiang, View.OnClickListener {
            share()
        })
        mCommentAdapter = RvClassesCommentAdapter(R.layout.item_classes_comment, mCommentDatas)
        mCommentAdapter?.setHeaderAndEmpty(true)
        rv_classes_video_comment.adapter = mCommentAdapter
        mLayoutManager = UnScrollLinearlayoutMnager(mContext)
        rv_classes_video_comment.layoutManager = mLayoutManager
        rv_classes_video_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pinning runs only when a PDF replaced the HTML body, because getXY and getXY2
                // dereference mPDFView and mBottomDivierView with !!.
                if (mUsePdf) {
                    // xy[1] is the PDF's top measured from the list's top. xy2[1] is the divider
                    // under the PDF measured from the list's bottom edge, and it turns negative
                    // once the divider has scrolled above that edge.
                    val xy = getXY()
                    val xy2 = getXY2()
                    if (dy>0){//向下滑动
                        // On a downward drag, a divider already above the list bottom means the
                        // whole PDF bottom has passed into view, so this is recorded for the
                        // upward case.
                        if (!mPDFInRvTop&&xy2[1]<0){
                            mPDFInRvTop = true
                        }
                        // The first time the PDF top reaches or passes the list top, the fling is
                        // stopped and the overshoot is scrolled back. For example xy[1] = -30
                        // gives scrollBy(0, -30), which puts the PDF top exactly on the list top.
                        // List scrolling and load-more are then locked, and parents are told not
                        // to intercept, so drags reach the PDF view.
                        if (xy[1] <= 0 && !mIsDownScrollStoping) {
                            //向下滑动，且坐标为负数，且没有固定到顶部
                            LogUtils.d("向下滑动，且坐标为负数，且没有固定到顶部")
                            mIsDownScrollStoping = true
                            rv_classes_video_comment.stopScroll()
                            rv_classes_video_comment.scrollBy(0, xy[1])
                            LogUtils.d("顶部位置矫正")
                            mLayoutManager?.canScrollVertically = false
                            srl_classes.setEnableLoadMore(false)
                            rv_classes_video_comment?.requestDisallowInterceptTouchEvent(true)
                        }
                    }else if(dy<0){//向上滑动
                        // Once the PDF top is back below the list top, the pin flag is cleared so
                        // the next downward pass pins again.
                        if (xy[1] > 0 && mIsDownScrollStoping) {
                            //向上滑动，且坐标为正数，且固定到顶部
                            LogUtils.d("向上滑动，且坐标为正数，且固定到顶部")

                            mIsDownScrollStoping = false
                        }


                        // The divider is back at or below the list bottom while it was recorded
                        // above it, so the PDF bottom is aligned to the list bottom. For example
                        // xy2[1] = 25 gives scrollBy(0, 25), which leaves the divider exactly on
                        // the bottom edge. The same scroll and load-more lock as the top pin
                        // follows.
                        if (mPDFInRvTop && xy2[1] >= 0){
                            mPDFInRvTop = false
                            rv_classes_video_comment.stopScroll()
                            rv_classes_video_comment.scrollBy(0, xy2[1])
                            LogUtils.d("底部位置矫正")
                            mLayoutManager?.canScrollVertically = false
                            srl_classes.setEnableLoadMore(false)
                            rv_classes_video_comment?.requestDisallowInterceptTouchEvent(true)
                        }else if (!mPDFInRvTop && xy2[1]<0){
                            mPDFInRvTop = true
                        }
                    }
                }
                // This runs in every mode. An offset of 0 means the list is at its top; there the
                // head's top view floats while media plays and goes back into the header
                // otherwise. A child count of 1 is taken to mean the top view is not in the fixed
                // container. mScrollInTop is read later by the media state callbacks.
                if (rv_classes_video_comment.computeVerticalScrollOffset() == 0) {
                    mScrollInTop = true
                    if (isPlaying()) {
                        if (cl_class_detail_head.childCount == 1) {
                            mHeadTopCl?.removeView(mHeadTopView)
                            cl_class_detail_head.addView(mHeadTopView)
                        }
                    } else {
                        if (cl_class_detail_head.childCount != 1) {
                            cl_class_detail_head.removeView(mHeadTopView)
                            mHeadTopCl?.addView(mHeadTopView)
                        }
                    }
                } else {
                    mScrollInTop = false
                }
            }
        })
        mGestureDetector = GestureDetector(mContext, MyGestureDetectorListener())
        rv_classes_video_comment.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                LogUtils.d("on touch")
                when (e.action) {
                    MotionEvent.ACTION_UP -> {
                    }
                }
                // The detector is fed only for the side effect of
                // MyGestureDetectorListener.onDown. Every handler it overrides or inherits returns
                // false, so the list does not intercept the touch.
                return if (mUsePdf) mGestureDetector?.onTouchEvent(e) ?: false else false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })
        rtv_classes_video_to_live.clickViewListener(this)
        cl_classes_video_comment.clickViewListener(this)
        // Requests the next page with the same page size. showComments appends it and ends the
        // refresh state.
        srl_classes.setOnLoadMoreListener {
            mPageNumber++
            mPresenter.getComments( mId?:"", mPageNumber, mPageSize)
        }

    }

    // On a touch down inside the PDF while the list is pinned at the PDF's top and the PDF bottom
    // has not been reached, it stops the list's parents from intercepting, so the drag scrolls the
    // PDF. Returning false leaves the gesture to the normal dispatch.
    inner class MyGestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        override fun onShowPress(e: MotionEvent?) {
            super.onShowPress(e)
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent?): Boolean {
            if (isTouchPdf(e?.x ?: 0f, e?.y ?: 0f)) {
                if (mIsDownScrollStoping&&!mPDFInRvTop) {
                    rv_classes_video_comment?.requestDisallowInterceptTouchEvent(true)
                }
            }

            return false
        }
    }

    // Tests whether a point lies inside mPDFView's on-screen rectangle, edges included. It
    // dereferences mPDFView with !!, so getHead must have run first.
    fun isTouchPdf(x: Float, y: Float): Boolean {
        val location = IntArray(2)
        mPDFView!!.getLocationOnScreen(location)
        val measuredWidth = mPDFView!!.measuredWidth
        val measuredHeight = mPDFView!!.measuredHeight
        return (x >= location[0] && x <= location[0] + measuredWidth
                && y >= location[1] && y <= location[1] + measuredHeight)
    }

    var mGestureDetector: GestureDetector? = null

    // Set once the user expands the comments. onClick, onPause and onResume turn load-more back on
    // only when it is set.
    var mCanLoadmore = false
    var mPdfScrollBottom = false
    var mPdfScrollTop = true
    // True while the list is pinned with the PDF top at the list top.
    var mIsDownScrollStoping = false
    // True once the divider below the PDF has scrolled above the list's bottom edge.
    var mPDFInRvTop = false
    // Returns the PDF view's offset from the list's top-left corner. For example, a PDF at screen
    // y 500 in a list at y 200 gives 300 as the second entry. The third entry is always 0.
    fun getXY(): IntArray {
        val location = IntArray(2)
        mPDFView!!.getLocationOnScreen(location)
        val location2 = IntArray(2)
        rv_classes_video_comment.getLocationOnScreen(location2)
        return intArrayOf(location[0] - location2[0], location[1] - location2[1], 0)
    }


    // Returns the divider's offset from the list's bottom edge. For example, a divider at screen y
    // 1400 in a list at y 200 with height 1000 gives 1400 - 200 - 1000 = 200, so the divider is
    // still below the visible area.
    fun getXY2(): IntArray {
        val location = IntArray(2)
        mBottomDivierView!!.getLocationOnScreen(location)
        val location2 = IntArray(2)
        rv_classes_video_comment.getLocationOnScreen(location2)
        return intArrayOf(location[0] - location2[0], location[1] - location2[1]-rv_classes_video_comment.height, 0)
    }


    // Only types 1 and 3 can report playing. Live, unknown or unset types return false.
    fun isPlaying(): Boolean {
        if (mType == 1) {
            return mMediaPlayer?.isPlaying == true
        } else if (mType == 3) {
            // Preparing, changing the url, prepared and playing count as playing. They decide
            // whether the head floats at the list top.
            val state = mVideoView?.state ?: Jzvd.STATE_IDLE
            return state in Jzvd.STATE_PREPARING..Jzvd.STATE_PLAYING
        }
        return false
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    // Only starts the detail request. Building the header and everything after it happens in
    // showClassesHourDetail.
    override fun loadData() {
        super.loadData()

        mPresenter.getClassesHourDetail(mId?:"")
    }

    private var mHead: View? = null
    // Inflates a new header on each call and rebinds every view field to it, so
    // showClassesHourDetail adds it only once. The height change is posted so that the list has
    // been laid out. The PDF gets the list height plus 40dp, for example 1000px + 120px = 1120px
    // at density 3, which makes it a bit taller than the list.
    fun getHead(): View {
        mHead = layoutInflater.inflate(R.layout.layout_head_class_detail, null, false)
        mHeadTopCl = mHead?.findViewById(R.id.cl_head_top)
        mHeadTopView = mHead?.findViewById(R.id.cl_head_content)
        mVideoView = mHead?.findViewById(R.id.jz_video_class_video_author_img)
        mMusicView = mHead?.findViewById(R.id.cl_video_class_music)
        mLiveView = mHead?.findViewById(R.id.cl_video_class_live)
        mMyWebView = mHead?.findViewById(R.id.mwv_classes_video_content)
        mPDFView = mHead?.findViewById(R.id.pdfview_classes_detail)
        mPDFView?.post {
            val p: ViewGroup.LayoutParams? = mPDFView?.layoutParams
            p?.height = rv_classes_video_comment.height + SizeUtils.dp2px(40f)
            LogUtils.d("p?.height ${p?.height}")
            mPDFView?.layoutParams = p
        }
        mBottomDivierView = mHead?.findViewById(R.id.view_dividers1)
        // mType here is already COURSE_TYPE. Type 1 also binds the audio controls that initMusic
        // uses. Type 4 swaps the comment button for the live button and leaves the type icon as it
        // is.
        if (mType == 1) {
            rtv_classes_video_to_live?.visibility = View.GONE
            rtv_classes_video_comment?.visibility = View.VISIBLE
            mLiveView?.visibility = View.GONE
            mMusicView?.visibility = View.VISIBLE
            mVideoView?.visibility = View.GONE
            mIvPlay = mHead?.findViewById(R.id.iv_video_class_music_play)
            mSbProgress = mHead?.findViewById(R.id.sb_video_class_music_progress)
            mPbMusic = mHead?.findViewById(R.id.pb_video_class_music)
            mViewBgMusic = mHead?.findViewById(R.id.view_class_music_bg)
            mHead?.findViewById<ImageView>(R.id.iv_class_video_type)?.setImageResource(R.drawable.kecheng_yuyin)

        } else if (mType == 3) {
            rtv_classes_video_to_live?.visibility = View.GONE
            rtv_classes_video_comment?.visibility = View.VISIBLE
            mLiveView?.visibility = View.GONE
            mMusicView?.visibility = View.GONE
            mVideoView?.visibility = View.VISIBLE
            mHead?.findViewById<ImageView>(R.id.iv_class_video_type)?.setImageResource(R.drawable.kecheng_ship)
        } else if (mType == 4) {
            rtv_classes_video_to_live?.visibility = View.VISIBLE
            rtv_classes_video_comment?.visibility = View.GONE
            mMusicView?.visibility = View.GONE
            mVideoView?.visibility = View.GONE
            mLiveView?.visibility = View.VISIBLE
        }
        return mHead!!
    }

    // Opens the live screen with the detail bean when wifi is not required or the connection is
    // not mobile. Otherwise a dialog asks first, and accepting clears the shared wifi-only flag,
    // so later audio, video and live checks no longer prompt. Cancel only closes the dialog.
    fun toLiveActivity() {
        if (!Constants.isMediaPlayNeedWifi || NetworkUtils.getConnectedType(mContext) != NetworkUtils.NetType.Mobile) {
            val intent = Intent(mContext, ClassesLiveActivity::class.java)
            intent.putExtra("class_bean", mClassesHourDetailBean)
            openActivity(intent)
        } else {
            MyDialog(mContext)?.setTitle("注意")?.setMessage("您正在使用非WIFI网络，播放将产生流量费用，是否播放？")
                    ?.setPositiveButton("播放", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            Constants.isMediaPlayNeedWifi = false
                            val intent = Intent(mContext, ClassesLiveActivity::class.java)
                            intent.putExtra("class_bean", mClassesHourDetailBean)
                            openActivity(intent)
                        }

                    })?.setNegativeButton("取消", toLiveCancelListener())?.show()
        }
    }

    // The cancel handler is empty, so declining leaves the screen as it was.
    private fun toLiveCancelListener() = object : MyDialog.OnDialogListener {
        override fun onTrigger(myDialog: MyDialog) {
        }
    }

    private var mVideoView: MyJzvdStd? = null

    // Sets up the video view with the course media URL passed through the app proxy and the
    // JZMediaIjkplayer engine. Jzvd's wifi tip flag is set to the opposite of the wifi-only flag.
    // The state listener floats or returns the head's top view as playback changes.
    fun initVideo() {
        Jzvd.WIFI_TIP_DIALOG_SHOWED = !Constants.isMediaPlayNeedWifi
        val media: String? = mClassesHourDetailBean?.COURSE_MEDIA ?: ""
        val proxyUrl = MyApplication.getProxy(this).getProxyUrl(media)
        val pic = mClassesHourDetailBean?.MEDIA_PIC ?: ""
        Jzvd.SAVE_PROGRESS = false
        // Playing always floats the head. The other listed states move it only when the list sits
        // at its top, so a scrolled list keeps its layout.
        mVideoView?.mVideoListener = object : MyJzvdStd.OnVideoListener {
            override fun stateChange(state: Int) {
                when (state) {
                    1, 2 -> {
                        if (mScrollInTop) {
                            resetHeadForHover()
                        }
                    }
                    // Playing always floats the head. States 1 and 2 do so only at the list top.
                    // States 5, 6 and 7 return it only at the top.
                    Jzvd.STATE_PLAYING -> {
                        resetHeadForHover()
                    }
                    5, 6, 7 -> {
                        LogUtils.d("mScrollInTop $mScrollInTop")
                        if (mScrollInTop) {
                            resetHeadForScroll()
                        }
                    }
                }
            }
        }
        mVideoView?.setUp(proxyUrl ?: "", "", 0, JZMediaIjkplayer::class.java)
        if (pic != null) {
            MyImageLoader.load(mContext, pic, mVideoView?.thumbImageView!!)
        } else {
            val bitmap = ThumbnailUtils.createVideoThumbnail(proxyUrl ?: "", 400)
            if (bitmap != null)
                MyImageLoader.load(mContext, bitmap, mVideoView?.thumbImageView!!)
        }

    }

    private var mLiveView: ConstraintLayout? = null
    private var mMusicView: ConstraintLayout? = null

    // Makes the header's live area open the live screen through the same network check and loads
    // the cover image. It uses !!, so getHead must have run first.
    fun initLive() {
        mLiveView!!.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toLiveActivity()
            }
        })
        MyImageLoader.load(mContext, mClassesHourDetailBean?.MEDIA_PIC ?: "", mHead?.findViewById<ImageView>(R.id.iv_video_class_live_img)!!)
    }

    // Moves the top view back into the header slot. The child-count guard makes repeated calls do
    // nothing, which matters because adding a view that already has a parent throws
    // IllegalStateException.
    private fun resetHeadForScroll() {
        if (cl_class_detail_head.childCount != 1) {
            cl_class_detail_head.removeView(mHeadTopView)
            mHeadTopCl?.addView(mHeadTopView)
        }
    }

    // Moves the top view into the fixed container above the list, with the same guard against
    // adding it twice.
    private fun resetHeadForHover() {
        if (cl_class_detail_head.childCount == 1) {
            mHeadTopCl?.removeView(mHeadTopView)
            cl_class_detail_head.addView(mHeadTopView)
        }
    }

    // mHeadTopCl is the top view's slot inside the scrolling header. mHeadTopView is the view that
    // moves. mScrollInTop starts true and is true while the list offset is 0.
    private var mHeadTopCl: ConstraintLayout? = null
    private var mHeadTopView: ConstraintLayout? = null
    private var mScrollInTop = true


    private var mIvPlay: ImageView? = null
    private var mSbProgress: SeekBar? = null
    private var mPbMusic: ProgressBar? = null
    private var mViewBgMusic: View? = null
    // Last seek-bar position in milliseconds. onPrepared seeks to it, so a drag made before
    // loading still takes effect.
    var mCurrentMusicProgress = 0

    // On a permanent loss of focus it pauses without resuming later. On a transient loss it pauses
    // and remembers whether audio was playing, so the next gain restarts it. On a duckable loss it
    // drops the volume to 30%. On a gain it restores full volume.
    private val mAudioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    pauseMusic()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (mMediaPlayer?.isPlaying == true)
                        mIsForcedPause = true
                    pauseMusic()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (mMediaPlayer?.isPlaying == true)
                        mMediaPlayer?.setVolume(0.3f, 0.3f)
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    mMediaPlayer?.setVolume(1f, 1f)
                    if (mIsForcedPause) {
                        mIsForcedPause = false
                        mMediaPlayer?.start()
                        setUIForMusicPlay()
                    }
                }
            }
        }
    }

    // Creates the MediaPlayer and sets its data source but does not prepare it. Preparation waits
    // for the play button or a seek-bar release through loadMusicWithWifi. Until then the seek
    // bar's maximum comes from TIME_LENGTH, and onPrepared replaces it with the real duration in
    // milliseconds.
    fun initMusic() {
        val pic = mClassesHourDetailBean?.MEDIA_PIC ?: ""
        MyImageLoader.load(mContext, pic, mHead?.findViewById<ImageView>(R.id.iv_video_class_music_img)!!)
        mMediaPlayer = MediaPlayer()
        mMediaPlayer?.reset()
        val media: String? = mClassesHourDetailBean?.COURSE_MEDIA ?: ""
        val proxyUrl = MyApplication.getProxy(this).getProxyUrl(media)
        mMediaPlayer?.setDataSource(media)
        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // On completion the seek bar is shown full and the play icon comes back.
        mMediaPlayer?.setOnCompletionListener {
            MediaContants.isPlaying = false
            setUIForMusicPause()
            mSbProgress?.progress = mSbProgress?.max ?: 0
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mMediaPlayer?.setOnErrorListener { mp, what, extra ->
            LogUtils.d(TAG + " 播放出错")
            showToast("播放出错")
            setUIForMusicPause()
            true
        }
        mMediaPlayer?.setOnBufferingUpdateListener { mp, percent ->
            LogUtils.d(TAG + " 缓存进度" + percent + "%")
        }
        mMediaPlayer?.setOnBufferingUpdateListener { mp, percent ->
            LogUtils.d(TAG + " 缓存进度" + percent + "%")
        }
        mMediaPlayer?.setOnSeekCompleteListener { mp ->
            LogUtils.d(TAG + " 进度调整完成SeekComplete监听")
        }
        if (mMediaPlayer?.isPlaying == true)
            mMediaPlayer?.stop()
        // A tap pauses when audio is playing, starts the first load when nothing is loaded yet,
        // and otherwise resumes through playMusic, which may ask about mobile data.
        mIvPlay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mMediaPlayer?.isPlaying == true) {
                    pauseMusic()
                } else
                    if (!mIsMusicLoaded) {
                        loadMusicWithWifi()
                    } else {
                        playMusic()
                    }
            }
        })
        mSbProgress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only the release of the seek bar matters. When loaded, it seeks and plays. Otherwise
            // it starts loading, and onPrepared seeks to the stored position.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mCurrentMusicProgress = seekBar?.progress ?: 0
                if (mIsMusicLoaded) {
                    mMediaPlayer?.seekTo(mCurrentMusicProgress)
                    playMusic()
                } else if (!mIsMusicLoading) {
                    loadMusicWithWifi()
                }
            }
        })
        mSbProgress?.max = parseTotalTime()
    }

    // Reads TIME_LENGTH as minutes:seconds and returns milliseconds. For example "12:30" gives
    // (12*60+30)*1000 = 750000. A missing value returns 0. An empty or non-numeric value, or one
    // without ':', throws inside the try and also returns 0.
    private fun parseTotalTime(): Int {
        try {
            val split = mClassesHourDetailBean?.TIME_LENGTH?.split(":")
            if (split.isNullOrEmpty()) {
                return 0
            } else {
                return (split[0].toInt() * 60 + split[1].toInt()) * 1000
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    var mIsMusicLoading = false
    var mIsMusicLoaded = false
    // Loads at once unless wifi is required and the connection is mobile. In that case the dialog
    // asks, and "播放" clears the shared wifi-only flag before loading.
    fun loadMusicWithWifi() {
        if (Constants.isMediaPlayNeedWifi && NetworkUtils.getConnectedType(mContext) == NetworkUtils.NetType.Mobile) {
            MyDialog(mContext)?.setTitle("注意")?.setMessage("您正在使用非WIFI网络，播放将产生流量费用，是否播放？")
                    ?.setPositiveButton("播放", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            Constants.isMediaPlayNeedWifi = false
                            loadMusic()
                        }

                    })?.setNegativeButton("取消", loadMusicWithWifiCancelListener())?.show()
        } else {
            loadMusic()
        }
    }

    private fun loadMusicWithWifiCancelListener() = object : MyDialog.OnDialogListener {
        override fun onTrigger(myDialog: MyDialog) {

        }

    }

    private var mIsForcedPause = false
    // Disables the seek bar and swaps the play icon for a spinner while preparing. onPrepared
    // takes focus, registers the noisy-output receiver, marks the audio loaded, starts it, sets
    // the real duration as the seek-bar maximum and begins the one-second progress updates.
    private fun loadMusic() {
        mSbProgress?.isEnabled = false
        mMediaPlayer?.prepareAsync()
        mPbMusic?.visibility = View.VISIBLE
        mIvPlay?.visibility = View.GONE
        mMediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                mSbProgress?.isEnabled = true
                requestAudioFocus()
                registerHeadsetPlugReceiver()
                mIsMusicLoading = false
                mIsMusicLoaded = true
                mMediaPlayer?.seekTo(mCurrentMusicProgress)
                mPbMusic?.visibility = View.GONE
                mIvPlay?.visibility = View.VISIBLE
                setUIForMusicPlay()
                mMediaPlayer?.start()
                mSbProgress?.max = mMediaPlayer?.duration ?: 0
                mMediaPlayer?.seekTo(mCurrentMusicProgress)
                startProgressMonitor()
            }

        })
    }

    // mAudioFocusListener receives focus changes from here until abandonAudioFocus runs in
    // onDestroy.
    fun requestAudioFocus() {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }

    // ACTION_AUDIO_BECOMING_NOISY is broadcast when output is about to move to the speaker, for
    // example when headphones are unplugged.
    private fun registerHeadsetPlugReceiver() {
        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(headsetPlugReceiver, filter)
    }

    // Does nothing unless audio is playing, so the focus, network and noisy-output handlers can
    // call it without checking first.
    private fun pauseMusic() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            setUIForMusicPause()
        }
    }

    // Acts only when a player exists and is not playing, because a null player makes isPlaying ==
    // false false. On mobile data with the wifi-only flag set, it asks first.
    private fun playMusic() {
        if (mMediaPlayer?.isPlaying == false) {
            if (Constants.isMediaPlayNeedWifi && NetworkUtils.getConnectedType(mContext) == NetworkUtils.NetType.Mobile) {
                MyDialog(mContext)?.setTitle("注意")?.setMessage("当前环境为移动网络，是否播放音乐？")
                        ?.setPositiveButton("播放", object : MyDialog.OnDialogListener {
                            override fun onTrigger(myDialog: MyDialog) {
                                Constants.isMediaPlayNeedWifi = false
                                if (mMediaPlayer?.isPlaying == false) {
                                    mMediaPlayer?.start()
                                    setUIForMusicPlay()
                                }
                            }

                        })?.setNegativeButton("取消", playMusicCancelListener())?.show()
            } else {
                if (mMediaPlayer?.isPlaying == false) {
                    mMediaPlayer?.start()
                    setUIForMusicPlay()
                }
            }

        }
    }

    private fun playMusicCancelListener() = object : MyDialog.OnDialogListener {
        override fun onTrigger(myDialog: MyDialog) {
        }

    }


    // Floats the head's top view whatever the scroll position and hides the overlay over the audio
    // cover.
    fun setUIForMusicPlay() {
        mIvPlay?.setImageResource(R.drawable.kecheng_ship_zantingicon)
        resetHeadForHover()
        mViewBgMusic?.visibility = View.GONE


    }


    // Shows the overlay again. The top view goes back into the header only when the list is at its
    // top, so a scrolled list is not moved.
    fun setUIForMusicPause() {
        mIvPlay?.setImageResource(R.drawable.kecheng_ship_bofangicon)
        mViewBgMusic?.visibility = View.VISIBLE
        if (mScrollInTop) {
            resetHeadForScroll()
        }
    }

    // Every second, copies the player position into the seek bar, but not while the user presses
    // it, so a drag in progress is not overwritten.
    fun startProgressMonitor() {
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .compose(rxSchedulerHelper2())
                .subscribe {
                    if (mMediaPlayer?.isPlaying == true && mSbProgress?.isPressed == false) {
                        mSbProgress?.progress = mMediaPlayer?.currentPosition ?: 0
                    }
                }
    }

    // Turns milliseconds into mm:ss without folding minutes into hours. For example 754000 gives
    // 754 s, which is "12:34", and 3725000 gives "62:05".
    fun format(t: Int): String {
        LogUtils.d("毫秒：" + t)
        val seconds = t / 1000
        val minute = seconds / 60
        val second = seconds % 60
        return "${if (minute < 10) {
            "0$minute"
        } else {
            minute.toString()
        }}:${if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }}"
    }

    // Disposes only a subscription that is still active.
    fun stopProgressMonitor() {
        if (subscribe?.isDisposed == false)
            subscribe?.dispose()
    }

    private var mClassesHourDetailBean: ClassesHourDetailBean? = null
    // Runs once the detail arrives. The type comes from the bean, defaulting to 1. The header is
    // added once and page one of the comments is requested. The bean is stored before initMusic,
    // initVideo or initLive read it.
    override fun showClassesHourDetail(bean: ClassesHourDetailBean) {
        mType = bean.COURSE_TYPE ?: 1
        if (mCommentAdapter?.headerLayoutCount == 0) {
            mCommentAdapter?.addHeaderView(getHead())
        }
        // Passes page 1 directly. mPageNumber stays 1 until the first load-more.
        mPresenter.getComments( mId?:"", 1, mPageSize)
        mClassesHourDetailBean = bean
        mHead?.findViewById<TextView>(R.id.tv_class_video_author)?.text = bean.PEN_NAME
                ?: "暂无"
        mHead?.findViewById<TextView>(R.id.tv_class_video_title)?.text = bean.NAME
                ?: "暂无"
        mHead?.findViewById<TextView>(R.id.tv_class_video_play_times)?.text = getTextForK(bean.LEARN_COUNT
                ?: 0).toString()
        mHead?.findViewById<TextView>(R.id.tv_class_video_comment_times)?.text = getTextForK(bean.COMMENTS_COUNT
                ?: 0).toString()
        mHead?.findViewById<TextView>(R.id.tv_class_video_date)?.text = foramtDate(bean.CREATE_DATE
                ?: "", SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), SimpleDateFormat("yyyy-MM-dd"))
        MyImageLoader.loadCirclePic(mContext, bean.AUTHOR_ICO ?: "", mHead?.findViewById<ImageView>(R.id.iv_class_video_author_img)!!, R.drawable.ic_head_img_default1, R.drawable.ic_head_img_default1)
        // With no PDF URL the body is HTML. With one, mUsePdf turns on PDF pinning, the web view
        // is hidden and the file is downloaded.
        if (bean.COURSE_PDF.isNullOrEmpty()) {
            mMyWebView?.loadForHtml(mMyWebView?.getHtmlWithHead(bean.COURSE_CONTENT
                    ?: "", mMyWebView?.HEAD_IMG_MATCH ?: "") ?: "")
            mPDFView?.visibility = View.GONE
        } else {
            mUsePdf = true
            mMyWebView?.visibility = View.GONE
            downPdfAndShow(bean.COURSE_PDF ?: "")

        }
        when (mType) {
            1 -> {
                initMusic()
            }
            3 -> {
                initVideo()
            }
            4 -> {
                initLive()
            }
        }

    }

    override fun getCommentError() {
    }


    var mUsePdf = false

    override fun showClassesDetail(bean: ClassDetailBean) {
    }

    private var mCommentDatas: MutableList<ClassesCommentBean> = ArrayList()

    var mMediaPlayer: MediaPlayer? = null
    private var mCommentAdapter: RvClassesCommentAdapter? = null


    // Page one shows at most two comments and holds the rest behind the "more" footer. For
    // example, 12 returned with page size 12 shows 2 and holds 10, and load-more stays possible
    // because 12 is not below 12. With 5 returned, 2 are shown, 3 are held, and there is no more
    // data. Later pages are appended directly.
    override fun showComments(list: List<ClassesCommentBean>, pageNumber: Int) {
        mInitialCommentData.clear()
        mInitialCommentData.addAll(list)
        // A page shorter than mPageSize is taken to be the last one.
        if (list.size < mPageSize) {
            srl_classes.finishLoadMoreWithNoMoreData()
        } else {
            srl_classes.finishLoadMore()
            srl_classes.resetNoMoreData()
        }
        if (pageNumber == 1) {
            // An empty first page adds the empty footer and removes the heading's bottom padding.
            if (list.size == 0) {
                mCommentAdapter?.addFooterView(getCommentEmptyFooter())
                mHead?.findViewById<TextView>(R.id.tv_classes_comment_head_unit)?.setPadding(0, 0, 0, 0)
            } else {
                mHead?.findViewById<TextView>(R.id.tv_classes_comment_head_unit)?.setPadding(0, 0, 0, SizeUtils.dp2px(12f))
                if (list.size > 2) {
                    val list1 = list.subList(0, 2)
                    val list2 = list.subList(2, list.size)
                    mInitialCommentData.clear()
                    mInitialCommentData.addAll(list2)
                    mCommentDatas.addAll(list1)
                    mCommentAdapter?.addFooterView(getCommentFooter())
                    mCommentAdapter?.notifyDataSetChanged()
                } else {
                    mCommentDatas.addAll(list.subList(0, list.size))
                    mCommentAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            mCommentDatas.addAll(list)
            mCommentAdapter?.notifyDataSetChanged()
        }

    }

    // Tapping the footer appends the held comments, removes the footer and turns on load-more.
    // mCanLoadmore keeps load-more on when onPause, onResume or onClick unlock the list.
    fun getCommentFooter(): View {
        val inflate = layoutInflater.inflate(R.layout.layout_footer_classes_comment_more, null, false)
        inflate.findViewById<RadiusTextView>(R.id.rtv_classes_video_comment_more).setOnClickListener {
            mCanLoadmore = true
            srl_classes.setEnableLoadMore(true)
            mCommentAdapter?.removeAllFooterView()
            mCommentDatas.addAll(mInitialCommentData)
            mCommentAdapter?.notifyDataSetChanged()
        }
        return inflate
    }

    // Tapping the empty footer behaves like the comment bar, including unlocking a pinned list.
    fun getCommentEmptyFooter(): View {
        val inflate = layoutInflater.inflate(R.layout.layout_empty_classes_comment, null, false)
        inflate.setOnClickListener {
            cl_classes_video_comment.performClick()
        }
        return inflate
    }

    private var mCommentDialog: ClassesCommentFragment? = null
    // The comment bar first undoes any PDF scroll lock and restores load-more only after the
    // comments were expanded, then opens the dialog.
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cl_classes_video_comment -> {
                if (mLayoutManager?.canScrollVertically == false) {
                    mLayoutManager?.canScrollVertically = true
                    if (mCanLoadmore) srl_classes.setEnableLoadMore(true)
                }
                showCommentDialog()
            }
            R.id.rtv_classes_video_to_live -> {
                toLiveActivity()
            }

        }
    }

    private var mCurrentCommentText: String? = null

    // Creates a new dialog each time and seeds it with the draft. The draft is kept through
    // saveText and onSend and cleared only when sending succeeds, so a failed send reopens the
    // dialog with the same text.
    private fun showCommentDialog() {
        mCommentDialog = ClassesCommentFragment()
        mCommentDialog?.mCurrentText = mCurrentCommentText
        mCommentDialog?.mCommentListener = object : ClassesCommentFragment.OnCommentListener {
            override fun onSend(text: String) {
                mCurrentCommentText = text
                mPresenter.sendComment(text, mId
                        ?: "")
                mCommentDialog?.dismiss()
            }

            override fun saveText(text: String) {
                mCurrentCommentText = text
            }
        }
        mCommentDialog?.show(supportFragmentManager)
    }

    override fun sendCommentSuccess() {
        // Success only shows the toast and clears the draft. The new comment is not added to the
        // list.
        showToast("评论成功!审核通过后将展示出来")
        mCurrentCommentText = ""
    }

    override fun sendCommentFailure() {
        showCommentDialog()
    }

    // When Jzvd handles the back press, the activity stays open.
    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    private var mPageNumber = 1
    // Page size for every comment request. showComments compares against it to decide whether more
    // pages exist.
    private var mPageSize = 12


    private var mMyWebView: MyWebView? = null
    // Leaving the screen undoes any PDF scroll lock and restores load-more only after the comments
    // were expanded.
    override fun onPause() {
        super.onPause()
        mLayoutManager?.canScrollVertically = true
        if (mCanLoadmore) srl_classes.setEnableLoadMore(true)
        JzvdStd.goOnPlayOnPause()
    }

    private var mBottomDivierView: View? = null
    // Coming back also undoes any PDF scroll lock, so the list scrolls again.
    override fun onResume() {
        super.onResume()
        mLayoutManager?.canScrollVertically = true
        if (mCanLoadmore) srl_classes.setEnableLoadMore(true)
        JzvdStd.goOnPlayOnPause()
    }

    // Releases the PDF and web views, audio focus, all Jzvd players and saved progress, the
    // progress timer, the network subscription and the MediaPlayer. It also resets the static Jzvd
    // wifi tip flag set in initVideo.
    override fun onDestroy() {
        super.onDestroy()
        mPDFView?.recycle()
        mMyWebView?.recycle()
        abandonAudioFocus()
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false
        Jzvd.releaseAllVideos()
        Jzvd.clearSavedProgress(this, null)
        stopProgressMonitor()
        RxBusManager?.unSubscribeNetChangeFromCallback(this)
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    fun abandonAudioFocus() {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.abandonAudioFocus(mAudioFocusListener)
    }

    private fun displayFile(path: String) {
    }

    // Registered in loadMusic's onPrepared. It only pauses audio and never resumes it.
    private val headsetPlugReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            /**
             * 拔出耳机
             */
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                pauseMusic()
            }
        }
    }


    // Passes the lesson's share fields to ShareActivity, using "" for any missing field.
    fun share() {
        val intent = Intent(this, ShareActivity::class.java)
        intent.putExtra("share_title", mClassesHourDetailBean?.SHARETITLE ?: "")
        intent.putExtra("share_detail", mClassesHourDetailBean?.SHARE_TXT ?: "")
        intent.putExtra("share_url", mClassesHourDetailBean?.SHARE_URL ?: "")
        intent.putExtra("img_url", mClassesHourDetailBean?.SHARE_PIC ?: "")
        intent.putExtra("type", GoodPosterActivity.TYPE_CLASSES)
        intent.putExtra("message_id", mClassesHourDetailBean?.ID ?: "")
        intent.putExtra("message_type", Constants.MSG_TYPE_URL)
        intent.putExtra("copy_text", "")
        ShareActivity.openShareActivity(this, intent)
    }

    var mPDFView: PDFView? = null

    // Downloads into the cache folder, names the file from the response, delivers callbacks on the
    // UI thread and downloads again even when the file is already complete. Only a COMPLETED end
    // loads the file into the PDF view; any other end leaves the view empty.
    fun downPdfAndShow(url: String) {
        val file = File(Constants.FILE_CACHE_FILE_PATH)
        FileUtils.createOrExistsDir(file)
        DownloadTask.Builder(url, file)
                .setFilenameFromResponse(true)
                .setAutoCallbackToUIThread(true)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build()
                .enqueue(object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                        // 下载完成后显示 pdf
                        if (cause == EndCause.COMPLETED) {
                            task.file?.let { mPDFView?.fromFile(it)?.load() }
                        }
                    }
                })
    }

    // Returns the text after the last dot, for example "pdf" from "report.pdf". A name without a
    // dot is returned whole, because lastIndexOf gives -1 and -1 + 1 = 0.
    private fun parseFormat(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

}
