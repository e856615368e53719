/*
 * Plays a lesson video in a Jzvd player above a scrolling message list, with a comment bar at the
 * bottom. The lesson bean read from the intent supplies the page title, the video URL and the
 * cover, so the widget and player setup rely on initVariables having run first. The comment input
 * is driven by focus: the comment button focuses the edit text, gaining focus shows the input row
 * and the keyboard, and losing focus or hiding the keyboard brings the button back. The player's
 * static flags are set in initVideo and reset in onDestroy.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import android.content.Context
import android.media.ThumbnailUtils
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.blankj.utilcode.util.KeyboardUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.classes.RvLiveMsgAdapter
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesLiveMessageBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesLiveContract
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassesLivePresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusEditText
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.video.JZMediaIjkplayer
import com.gz.goodneighbor.widget.video.MyJzvdStd

import java.util.ArrayList

/**
 * @desc：在线课堂直播
 */
class ClassesLiveActivity : BaseInjectActivity<ClassesLivePresenter>(), ClassesLiveContract.View {

    /**
     * Null when the intent has no "class_bean" extra; every reader falls back to an empty string
     * through ?:.
     */
    var mClassesHourDetailBean: ClassesHourDetailBean? = null //课时实体
    /**
     * Set by both callbacks of the comment dialog, so it holds the latest text whether it was sent
     * or only saved.
     */
    private var mCurrentCommentText: String? = null
    /**
     * Replaced by a new fragment on each showCommentDialog call.
     */
    private var mCommentDialog: ClassesCommentFragment? = null

    var mMsgAdapter: RvLiveMsgAdapter? = null
    /**
     * The adapter is built on this same list, so changes to it are what the message list shows.
     */
    var mMsgData: MutableList<ClassesLiveMessageBean> = ArrayList()

    override fun getMLayoutId(): Int {
        return R.layout.activity_classess_live
    }

    override fun initInject() {
        super.initInject()
        // Fills the injected fields, including mPresenter, which initPresenter then attaches this
        // view to.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mClassesHourDetailBean = intent.getParcelableExtra("class_bean")
    }

    override fun initWidget() {
        super.initWidget()
        //初始化标题
        setPageTitle(mClassesHourDetailBean?.NAME ?: "")
        //点击监听
        clickViewListener(findViewById(R.id.cl_classes_live_comment), this)
        // Clicks on these views go to onClick. cl_classes_live_comment has no branch there and
        // falls into else.
        clickViewListener(findViewById(R.id.rtv_classes_live_comment), this)
        clickViewListener(findViewById(R.id.rtv_classes_video_comment_send), this)

        //输入框监听
        findViewById<RadiusEditText>(R.id.ret_classes_video_comment).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // On gaining focus, scrolls to the last message (index 7 with the eight seeded
                    // items), shows the input row and hides the comment button.
                    if (hasFocus) {
                        //显示输入框
                        findViewById<RecyclerView>(R.id.rv_classes_live_message).smoothScrollToPosition(mMsgData.size - 1)
                        findViewById<ConstraintLayout>(R.id.cl_classes_live_input).visibility = View.VISIBLE
                        findViewById<RadiusTextView>(R.id.rtv_classes_live_comment).visibility = View.GONE
                        //自动唤起软键盘
                        findViewById<ConstraintLayout>(R.id.cl_classes_live_input).postDelayed(object : Runnable {
                            override fun run() {
                                var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                                imm?.showSoftInput(findViewById(R.id.ret_classes_video_comment), 0)
                            }
                        }, 200)
                    } else {
                        //隐藏输入框 显示评论按钮
                        findViewById<ConstraintLayout>(R.id.cl_classes_live_input).visibility = View.GONE
                        findViewById<RadiusTextView>(R.id.rtv_classes_live_comment).visibility = View.VISIBLE

                    }
                }
            }
        findViewById<RadiusEditText>(R.id.ret_classes_video_comment).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is enabled unless the text is empty. Typing "a" enables it and deleting
                // back to "" disables it; a null sequence counts as enabled.
                findViewById<RadiusTextView>(R.id.rtv_classes_video_comment_send).isEnabled = s == null || s.length != 0
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        //软键盘显示监听
        KeyboardUtils.registerSoftInputChangedListener(this) {
            LogUtils.d("键盘状态改变")
            // Handles only the keyboard being hidden, restoring the button; the keyboard being
            // shown is handled by the focus listener.
            if (!KeyboardUtils.isSoftInputVisible(this@ClassesLiveActivity)) {
                findViewById<ConstraintLayout>(R.id.cl_classes_live_input).visibility = View.GONE
                findViewById<RadiusTextView>(R.id.rtv_classes_live_comment).visibility = View.VISIBLE
            }
        }

        //填充消息
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        // Together with the line above, seeds eight sample messages: seven TYPE_LEFT and one
        // TYPE_RIGHT at index 6.
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_RIGHT))
        mMsgData.add(ClassesLiveMessageBean(ClassesLiveMessageBean.TYPE_LEFT))

        //初始化消息
        mMsgAdapter = RvLiveMsgAdapter(mMsgData)
        // The adapter shows this view while the list is empty.
        mMsgAdapter?.setEmptyView(getEmptyView())

        findViewById<RecyclerView>(R.id.rv_classes_live_message).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_classes_live_message).adapter = mMsgAdapter

        //初始化播放器
        initVideo()

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_classes_live_comment -> {
                //点击评论 输入框获取焦点
                findViewById<RadiusEditText>(R.id.ret_classes_video_comment).isFocusable = true
                findViewById<RadiusEditText>(R.id.ret_classes_video_comment).isFocusableInTouchMode = true
                findViewById<RadiusEditText>(R.id.ret_classes_video_comment).requestFocus()

            }
            R.id.rtv_classes_video_comment_send -> {
                //发送

            }
            else -> {
            }
        }
    }

    /**
     * super runs first, so the touched view still gets the event. Any ACTION_DOWN while the edit
     * text has focus then clears that focus, even a tap on the field itself. The focus listener
     * then hides the row.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus == findViewById<View>(R.id.ret_classes_video_comment)) {
                findViewById<RadiusEditText>(R.id.ret_classes_video_comment).clearFocus()
            }
        }
        return dispatchTouchEvent
    }

    /**
     * Both callbacks store the text in mCurrentCommentText; only onSend also dismisses the dialog.
     */
    private fun showCommentDialog() {
        mCommentDialog = ClassesCommentFragment()
        mCommentDialog?.hint = "输入要发送的内容"
        mCommentDialog?.btnStr = "发送"
        mCommentDialog?.mCommentListener = object : ClassesCommentFragment.OnCommentListener {
            override fun onSend(text: String) {
                mCurrentCommentText = text
                mCommentDialog?.dismiss()
            }

            override fun saveText(text: String) {
                mCurrentCommentText = text
            }
        }
        mCommentDialog?.show(supportFragmentManager)
    }

    fun initVideo() {
        //判断当前WiFi状态，设置播放器初始状态
        Jzvd.WIFI_TIP_DIALOG_SHOWED = !Constants.isMediaPlayNeedWifi()
        val videoUrL = mClassesHourDetailBean?.COURSE_MEDIA ?: ""
        // The lesson URL, or "" when it is missing, is routed through the proxy from
        // MyApplication.getProxy, and the player gets the proxied URL.
        val mVideoUrl: String = MyApplication.getProxy(this).getProxyUrl(videoUrL)
        val cusImgURL = mClassesHourDetailBean?.MEDIA_PIC ?: ""
        //不保存播放进度
        Jzvd.SAVE_PROGRESS = false
        // The media engine goes with setUp (Jzvd 7).
        this.findViewById<MyJzvdStd>(R.id.jz_classes_live)?.setUp(mVideoUrl, "", 0, JZMediaIjkplayer::class.java)
        // Passes false to setBootomSeekStatus on the custom player.
        findViewById<MyJzvdStd>(R.id.jz_classes_live)?.setBootomSeekStatus(false)

        //封面bitmap
        if (cusImgURL.isNotEmpty()) {
            MyImageLoader.load(mContext, cusImgURL, findViewById<MyJzvdStd>(R.id.jz_classes_live)?.thumbImageView!!)
        } else {
            val bitmap = ThumbnailUtils.createVideoThumbnail(mVideoUrl, 400)
            if (bitmap != null) {
                MyImageLoader.load(mContext, bitmap, findViewById<MyJzvdStd>(R.id.jz_classes_live)?.thumbImageView!!)
            }
        }

        // Clicks the cover in code so the player's thumbnail handling runs as if the user had
        // tapped it.
        findViewById<MyJzvdStd>(R.id.jz_classes_live).thumbImageView.performClick()
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player used the back press itself, for example to
        // leave fullscreen. The activity is then kept open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the current Jzvd playback whenever the activity leaves the foreground.
        JzvdStd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Wi‑Fi flag is static and outlives this screen, so it is reset here. All players are
        // then released and saved progress is cleared, with null passed as the URL.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false
        //退出销毁视频播放
        Jzvd.releaseAllVideos()
        Jzvd.clearSavedProgress(this, null)
    }

}
