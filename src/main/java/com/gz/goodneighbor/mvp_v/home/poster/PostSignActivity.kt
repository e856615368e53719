/*
 * Runs a poster sign-in screen: a snapping carousel of poster images, each overlaid with a bottom
 * strip that is rendered from the cl_psp_style view into a bitmap and handed to the carousel
 * adapter. A style picker, a share-text picker and a sign-days toggle each change that strip, and
 * every such change ends by re-snapshotting it through refreshBottomStyle or reShowText. The
 * presenter feeds in the poster list, then the text list and sign info one second after the first
 * poster batch. Sharing goes through readShare: styles 2 and 4 first ask the presenter for a short
 * link, draw it as a QR code in longToShortSuccess and then call share(); the other styles call
 * share() directly. share() stores a fresh strip bitmap in the companion field and opens
 * GoodPosterActivity with a PostBean describing the chosen image.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.zxing.CodeCreator
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.app.RvNewsStyleAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.poster.RvPostSignPostAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.poster.RvPostTextAdapter
import com.gz.goodneighbor.mvp_m.bean.app.poster.NewsPosterStyleBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.home.poster.SignPosterContract
import com.gz.goodneighbor.mvp_p.presenter.home.poster.SignPosterPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.obtenia.easyandroid.easy.EasyGuideLayer
import com.obtenia.easyandroid.easy.GuideItem
import com.leochuan.ScaleLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Acts as the view side of SignPosterContract; the presenter calls back into showPostList,
 * showTextList, errorTextList, showSignInfo(t) and longToShortSuccess.
 */
class PostSignActivity : BaseInjectActivity<SignPosterPresenter>(), SignPosterContract.View {
    /**
     * Fills injected fields, including mPresenter, from the activity component; initPresenter
     * needs that field set before it can call attachView.
     */
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int =
        R.layout.activity_post_sign

    /**
     * Carousel adapter over mData; its refresh(bitmap) receives each new snapshot of the bottom
     * strip.
     */
    var mAdapter: RvPostSignPostAdapter? = null

    /**
     * Its currentPosition picks which poster the share button uses.
     */
    var mLayoutManger: ScaleLayoutManager? = null
    /**
     * Stays null until the first text list arrives; showTextList only picks a default while it is
     * null, so a user's choice survives later refreshes.
     */
    var mCurrentText: ShareTextBean? = null
    var mSignInfo: SignInfoBean? = null
    /**
     * Latest snapshot of cl_psp_style, replaced after each style, text, toggle or sign-info
     * change.
     */
    var mBottomBitmap: Bitmap? = null
    /**
     * Stays 0 until showSignInfo(t) copies ALL_SIGN_COUNT in, so the strip shows 0 days before
     * then.
     */
    var mSignTimes = 0
    /**
     * Set by readShare and read later by share(), which may run only after the short-link round
     * trip.
     */
    var mCurrentMsgId: String? = null
    /**
     * Tells share() whether mCurrentImgUrl is a local file path (a cropped photo) or a remote
     * image URL.
     */
    var mCurrentIsFile = false
    var mCurrentImgUrl = ""
    /**
     * Makes sure the delayed text-list and sign-info requests in showPostList are scheduled only
     * once.
     */
    var isLoaded = false

    companion object {
        /**
         * Kept in the companion object so the bitmap stays reachable after this activity starts
         * GoodPosterActivity; share() writes it just before the launch.
         */
        var mPostSignBottomBitmap: Bitmap? = null
    }

    var mTextAdapter: RvPostTextAdapter? = null

    /**
     * Fills mStyleDatas in display order and picks the starting style. A user who passes the level
     * check sees STYLE_4 first and starts on STYLE4; anyone else sees STYLE_1 first and starts on
     * STYLE1. This must run before initWidget, which hands both mStyleDatas and mCurrentStyle to
     * the style adapter.
     */
    override fun initVariables() {
        super.initVariables()
        if (VipLevelHelper(
                "该海报样式",
                "使用",
                VipLevelHelper.MODULE_LEVEL_POSTER_VIP_STYLE,
                VipLevelHelper.CODE_POSTER_VIP_STYLE
            ).isAccordLevel(false, this)
        ) {
            mStyleDatas.add(STYLE_4)
            mStyleDatas.add(STYLE_5)
            mStyleDatas.add(STYLE_2)
            mStyleDatas.add(STYLE_3)
            mStyleDatas.add(STYLE_1)
            mCurrentStyle = NewsPosterStyleBean.STYLE4
        } else {
            mStyleDatas.add(STYLE_1)
            mStyleDatas.add(STYLE_4)
            mStyleDatas.add(STYLE_5)
            mStyleDatas.add(STYLE_2)
            mStyleDatas.add(STYLE_3)
            mCurrentStyle = NewsPosterStyleBean.STYLE1
        }
    }

    /**
     * setStyle runs only once the window first gains focus, so the strip views have been laid out
     * before refreshBottomStyle snapshots them.
     */
    override fun onFirstWindowFocusChange(hasFocus: Boolean) {
        super.onFirstWindowFocusChange(hasFocus)
        setStyle()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("海报签到")
        // The right-hand menu only opens the cl_post_sign_more overlay; the choices inside it are
        // handled in onClick.
        mTitleBarManager?.showRightMenu(
            "更多海报",
            null,
            View.OnClickListener {
                findViewById<ConstraintLayout>(R.id.cl_post_sign_more).visibility = View.VISIBLE
            }
        )
        mStyleAdapter = RvNewsStyleAdapter(R.layout.item_news_poster_style, mStyleDatas)
        mStyleAdapter?.mStyle = mCurrentStyle
        // Tapping the style that is already selected does nothing. STYLE2 to STYLE5 pass through
        // the level check first, and a failed check leaves the selection unchanged; any other
        // style, such as STYLE1, is applied at once.
        mStyleAdapter?.setOnItemClickListener { adapter, view, position ->
            var bean = mStyleDatas[position]
            if (mStyleAdapter?.mStyle == bean.style) {
                return@setOnItemClickListener
            } else {
                //会员样式需要校验等级
                when (bean.style) {
                    NewsPosterStyleBean.STYLE2, NewsPosterStyleBean.STYLE3, NewsPosterStyleBean.STYLE4, NewsPosterStyleBean.STYLE5 -> {

                        if (VipLevelHelper(
                                "该海报样式",
                                "使用",
                                VipLevelHelper.MODULE_LEVEL_POSTER_VIP_STYLE,
                                VipLevelHelper.CODE_POSTER_VIP_STYLE
                            ).isAccordLevel(true, this)
                        ) {
                            mStyleAdapter?.mStyle = bean.style
                            mStyleAdapter?.notifyDataSetChanged()
                            mCurrentStyle = bean.style
                            setStyle()
                        }
                        // Returns so that the shared code below cannot apply a member style that
                        // failed the check.
                        return@setOnItemClickListener
                    }
                }
                mStyleAdapter?.mStyle = bean.style
                mStyleAdapter?.notifyDataSetChanged()
                mCurrentStyle = bean.style
                setStyle()
            }
        }
        findViewById<RecyclerView>(R.id.rv_post_sign_post_sign_style).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.rv_post_sign_post_sign_style).run {
            adapter = mStyleAdapter
        }
        // The adapter holds the same mData list object, so every later insert or append only needs
        // a notifyDataSetChanged.
        mAdapter = RvPostSignPostAdapter(R.layout.item_post_sign_post, mData)
        findViewById<RecyclerView>(R.id.rv_post_sign_posts).run {
            adapter = mAdapter
        }
        //设置布局管理器
        mLayoutManger = ScaleLayoutManager.Builder(mContext, SizeUtils.dp2px(4f))
            .setMaxVisibleItemCount(4)
            .build()
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener, so that listener is cleared first.
        findViewById<RecyclerView>(R.id.rv_post_sign_posts).onFlingListener = null
        findViewById<RecyclerView>(R.id.rv_post_sign_posts).run {
            layoutManager = mLayoutManger
        }

        // Snapping leaves one poster centered after each fling, and that poster is the one
        // mLayoutManger.currentPosition reports for sharing.
        findViewById<RecyclerView>(R.id.rv_post_sign_posts).let { it1 ->
            PagerSnapHelper().attachToRecyclerView(it1)
        }
        // Each listener sends its taps to onClick below, which branches on the view id.
        clickViewListener(findViewById(R.id.view_post_sign_more_text), this)
        clickViewListener(findViewById(R.id.view_post_sign_switch_sign_times), this)

        clickViewListener(findViewById(R.id.view_post_sign_more_post_list), this)
        clickViewListener(findViewById(R.id.view_post_sign_more_post_photo), this)
        clickViewListener(findViewById(R.id.view_post_sign_more_post_camera), this)
        clickViewListener(findViewById(R.id.cl_post_sign_more), this)
        clickViewListener(findViewById(R.id.iv_post_sign_more_close), this)
        clickViewListener(findViewById(R.id.cl_post_sign_text), this)
        clickViewListener(findViewById(R.id.tv_post_sign_text_close), this)
        clickViewListener(findViewById(R.id.tv_post_sign_text_refresh), this)
        clickViewListener(findViewById(R.id.rtv_post_sign_share), this)

        mTextAdapter = RvPostTextAdapter(R.layout.item_post_sign_text, mTextList)
        // Picking a text copies the list it came from into mCurrentTextList, so reopening the
        // picker shows that list even if a later refresh has replaced mTextList. reShowText then
        // redraws the strip and the overlay closes.
        mTextAdapter?.setOnItemClickListener { adapter, view, position ->
            var bean = mTextList[position]
            mCurrentTextList.clear()
            mCurrentTextList.addAll(mTextList)
            mCurrentText = bean
            mTextAdapter?.mCurrentShareTextBean = mCurrentText
            mTextAdapter?.notifyDataSetChanged()
            reShowText()
            findViewById<ConstraintLayout>(R.id.cl_post_sign_text).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rv_post_sign_text).run {
            adapter = mTextAdapter
        }
        findViewById<RecyclerView>(R.id.rv_post_sign_text).run {
            layoutManager = LinearLayoutManager(mContext)
        }
        // Pull-to-refresh reloads share texts; both showTextList and errorTextList finish the
        // refresh animation.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            mPresenter.getTextList()
        }
        // Applies the starting toggle state (isShowSignTimes = true) to the toggle row.
        showSignTime()

    }


    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Flips the sign-days flag, then rebuilds the strip; setStyle reaches showSignInfo,
            // which shows or hides the sign group depending on the new flag value.
            R.id.view_post_sign_switch_sign_times -> {
                findViewById<ImageView>(R.id.iv_post_sign_switch_sign_times).isSelected = !isShowSignTimes
                isShowSignTimes = !isShowSignTimes
                showSignTime()
                setStyle()
            }
            // The text picker opens only while sign days are shown. The posted step restores
            // mTextList from mCurrentTextList, dropping any refreshed list the user did not pick
            // from.
            R.id.view_post_sign_more_text -> {
                if (isShowSignTimes) {
                    findViewById<ConstraintLayout>(R.id.cl_post_sign_text).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_post_sign_text).post {
                        mTextList.clear()
                        mTextList.addAll(mCurrentTextList)
                        mTextAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Inserts the poster returned by PostTypeActivity at index 0, using "" when its ID or
            // media is missing. After layout the carousel scrolls to it, and items are rebound
            // again 500 ms later, once the smooth scroll has had time to run.
            R.id.view_post_sign_more_post_list -> {
                openActivity(PostTypeActivity::class.java) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        var bean: com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean? = data?.getParcelableExtra("bean")
                        var bean2 = SignImgBean(
                            bean?.INFORMATIONID ?: "",
                            bean?.INFORMATION_MEDIA ?: "",
                            "",
                            null
                        )
                        mData.add(0, bean2)
                        mAdapter?.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rv_post_sign_posts).post {
                            findViewById<RecyclerView>(R.id.rv_post_sign_posts).smoothScrollToPosition(
                                0
                            )
                            findViewById<RecyclerView>(R.id.rv_post_sign_posts)?.postDelayed(
                                {
                                    mAdapter?.notifyDataSetChanged()
                                },
                                500
                            )
                        }
                    }
                }
                // Hides the overlay as soon as the picker is launched, without waiting for its
                // result.
                findViewById<ConstraintLayout>(R.id.cl_post_sign_more).visibility = View.GONE
            }

            // Gallery and camera both request storage and camera permissions. When access is
            // refused or permanently denied, only a toast is shown and the overlay stays open.
            // Granted picks come back through onActivityResult.
            R.id.view_post_sign_more_post_photo -> {
                var pl = object : PermissionHelper.OnPermissionListener {
                    override fun onGranted() {
                        ImageChooseUtils.chooseImage(this@PostSignActivity, 1)
                        findViewById<ConstraintLayout>(R.id.cl_post_sign_more).visibility = View.GONE
                    }

                    override fun onReject() {
                        showToast(
                            "请授予相关权限后再操作"
                        )
                    }

                    override fun onDoutAsk() {
                        showToast(
                            "请授予相关权限后再操作"
                        )
                    }
                }
                checkPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), pl
                )
            }
            R.id.view_post_sign_more_post_camera -> {
                var pl = object : PermissionHelper.OnPermissionListener {
                    override fun onGranted() {
                        ImageChooseUtils
                            .toCamera(this@PostSignActivity)
                        findViewById<ConstraintLayout>(R.id.cl_post_sign_more).visibility = View.GONE
                    }

                    override fun onReject() {
                        showToast(
                            "请授予相关权限后再操作"
                        )
                    }

                    override fun onDoutAsk() {
                        showToast(
                            "请授予相关权限后再操作"
                        )
                    }
                }
                checkPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), pl
                )

            }
            // Tapping the dimmed backdrop or the close icon both dismiss the overlay.
            R.id.cl_post_sign_more, R.id.iv_post_sign_more_close -> {
                findViewById<ConstraintLayout>(R.id.cl_post_sign_more).visibility = View.GONE
            }
            R.id.cl_post_sign_text, R.id.tv_post_sign_text_close -> {
                findViewById<ConstraintLayout>(R.id.cl_post_sign_text).visibility = View.GONE
            }

            // autoRefresh triggers the refresh listener set in initWidget, which calls
            // getTextList.
            R.id.tv_post_sign_text_refresh -> {
                findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
            }
            // Shares the centered carousel item as a remote image (isFile false). An empty list
            // does nothing, and a null layout manager falls back to index 0.
            R.id.rtv_post_sign_share -> {
                if (mData.size > 0) {
                    var bean = mData[mLayoutManger?.currentPosition ?: 0]
                    readShare(false, bean.ID ?: "", bean.IMAGE ?: "")
                }
            }
        }
    }


    /**
     * Marks the toggle icon selected while sign days are shown, and greys the text-picker row with
     * the fixed light colour 0xFFD3D6E1 while they are hidden. That matches onClick, which ignores
     * the picker row when the flag is off.
     */
    private fun showSignTime() {
        findViewById<ImageView>(R.id.iv_post_sign_switch_sign_times).isSelected = isShowSignTimes
        if (isShowSignTimes) {
            findViewById<TextView>(
                R.id.tv_post_sign_switch_sign_times
            ).text = "显示签到天数"
            findViewById<ImageView>(R.id.iv_post_sign_more_text).setImageResource(R.drawable.qiandao_qiandaoyu_xianshi)
            findViewById<TextView>(R.id.tv_post_sign_more_text)
                .setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            findViewById<TextView>(R.id.tv_post_sign_current_text)
                .setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        } else {
            findViewById<TextView>(
                R.id.tv_post_sign_switch_sign_times
            ).text = "隐藏签到天数"
            findViewById<ImageView>(R.id.iv_post_sign_more_text).setImageResource(R.drawable.qiandao_qiandaoyu_yingcang)
            findViewById<TextView>(R.id.tv_post_sign_more_text).setTextColor(0xFFD3D6E1.toInt())
            findViewById<TextView>(R.id.tv_post_sign_current_text).setTextColor(0xFFD3D6E1.toInt())
        }
    }

    /**
     * Besides the post list and the one-time guide, this re-snapshots the strip 3000 ms later,
     * whether or not the other requests have finished.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getPostList()
        showLayer()
        findViewById<ConstraintLayout>(R.id.cl_psp_style).postDelayed({
            refreshBottomStyle()
        }, 3000)

    }

    /**
     * Appends without clearing, so repeated calls add to the carousel. The first call schedules
     * the text-list and sign-info requests 1000 ms later.
     */
    override fun showPostList(list: List<SignImgBean>) {
        mData.addAll(list)
        mAdapter?.notifyDataSetChanged()
        if (!isLoaded) {
            isLoaded = true
            findViewById<RecyclerView>(R.id.rv_post_sign_posts).postDelayed({
                mPresenter.getTextList()
                mPresenter.getSignInfo()
            }, 1000)
        }
    }

    /**
     * Created in initWidget from mStyleDatas; its mStyle marks which entry is drawn as selected.
     */
    private var mStyleAdapter: RvNewsStyleAdapter? = null
    private var mStyleDatas = mutableListOf<NewsPosterStyleBean>()
    /**
     * Each style entry pairs an unselected drawable and a selected drawable with the
     * NewsPosterStyleBean style code that the rest of the class compares against.
     */
    val STYLE_1 = NewsPosterStyleBean(
        R.drawable.mingpian_wu_weixuan,
        R.drawable.mingpian_wu_xuanzhong,
        NewsPosterStyleBean.STYLE1
    )
    val STYLE_2 = NewsPosterStyleBean(
        R.drawable.logoerweima_weixuanzhong,
        R.drawable.logoerweima_xuanzhong,
        NewsPosterStyleBean.STYLE2
    )
    val STYLE_3 = NewsPosterStyleBean(
        R.drawable.logoxingxi_weixuanzhong,
        R.drawable.logoxingxi_xuanzhong,
        NewsPosterStyleBean.STYLE3
    )
    val STYLE_4 = NewsPosterStyleBean(
        R.drawable.toumin_xingxierweima_weixuanz,
        R.drawable.toumin_xingxierweima_ixuanz,
        NewsPosterStyleBean.STYLE4
    )
    val STYLE_5 = NewsPosterStyleBean(
        R.drawable.toumin_xingxi_weixuanzhong,
        R.drawable.toumin_xingxi_xuanzhong,
        NewsPosterStyleBean.STYLE5
    )


    /**
     * Poster items backing the carousel. Items added through PostTypeActivity sit at the front,
     * ahead of the server list.
     */
    var mData: MutableList<SignImgBean> = mutableListOf<SignImgBean>()

    /**
     * Replaces the picker list, but sets a default text only while none has been chosen. An empty
     * list leaves the current text as it was. The adapter's highlight and the strip are then
     * refreshed.
     */
    override fun showTextList(list: List<ShareTextBean>) {
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        mTextList.clear()
        mTextList.addAll(list)
        if (!mTextList.isNullOrEmpty() && mCurrentText == null) {
            mCurrentTextList.clear()
            mCurrentTextList.addAll(mTextList)
            mCurrentText = mTextList[0]
        }
        mTextAdapter?.mCurrentShareTextBean = mCurrentText
        mTextAdapter?.notifyDataSetChanged()
        reShowText()
    }

    override fun errorTextList(msg: String) {
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        showToast(msg)
    }

    var mTextList: MutableList<ShareTextBean> = mutableListOf<ShareTextBean>()
    /**
     * The list the current text was picked from; the picker is refilled from it each time it
     * opens.
     */
    var mCurrentTextList: MutableList<ShareTextBean> = mutableListOf<ShareTextBean>()

    /**
     * Only a starting value; initVariables overwrites it before any view uses it.
     */
    var mCurrentStyle = NewsPosterStyleBean.STYLE4
    /**
     * STYLE1 shows just the plain image iv_psp_style1. Every other style shows cl_psp_style2 and
     * refills it with sign and user info. Either way the strip is re-snapshotted afterwards.
     */
    fun setStyle() {
        if (mCurrentStyle == NewsPosterStyleBean.STYLE1) {
            findViewById<ConstraintLayout>(R.id.cl_psp_style2).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_psp_style1).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_psp_style2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_psp_style1).visibility = View.GONE
            showSignInfo()
            showUserInfo()
        }
        refreshBottomStyle()

    }

    /**
     * Posted so the snapshot is taken after pending layout passes, and the new bitmap is pushed to
     * every carousel item through the adapter.
     */
    private fun refreshBottomStyle() {
        findViewById<ConstraintLayout>(R.id.cl_psp_style).post {
            mBottomBitmap = ImageUtil.view2Bitmap(findViewById(R.id.cl_psp_style))
            mAdapter?.refresh(mBottomBitmap!!)
        }
    }

    /**
     * Writes the chosen text into both the strip and the picker row, then re-snapshots the strip
     * in the same way as refreshBottomStyle.
     */
    fun reShowText() {
        findViewById<TextView>(R.id.tv_psp_sign_text)?.text = mCurrentText?.SHARE_TXT
        findViewById<TextView>(R.id.tv_post_sign_current_text)?.text = mCurrentText?.SHARE_TXT
        //重新计算图片
        findViewById<ConstraintLayout>(R.id.cl_psp_style).post {
            mBottomBitmap = ImageUtil.view2Bitmap(findViewById(R.id.cl_psp_style))
            mAdapter?.refresh(mBottomBitmap!!)
        }
    }

    /**
     * Sets the placeholder QR drawable, which longToShortSuccess later replaces. The name line
     * uses CUNAME, else name, else "", then two spaces, then mobile when SHOWTYPE is 0 and
     * SHOWMESSAGE otherwise. For example, name "A", SHOWTYPE 0 and mobile "123" give "A  123".
     * Styles 2 and 3 use dark text on the light background, while 4 and 5 use white text on the
     * dark one. The QR is hidden for 3 and 5, which leaves 2 and 4 as the QR styles that readShare
     * treats specially.
     */
    private fun showUserInfo() {
        findViewById<ImageView>(R.id.iv_psp_qr).setImageResource(R.drawable.ic_poster_qr_style)
        findViewById<TextView>(R.id.tv_psp_name).text = "示例社区"
        findViewById<TextView>(R.id.tv_psp_mobile)
            .setText("${MyApplication.getApp().userInfo?.CUNAME ?: MyApplication.getApp().userInfo?.name ?: ""}" + "  " + if (MyApplication.getApp().userInfo?.SHOWTYPE == 0) (MyApplication.getApp().userInfo?.mobile ?: "") else (MyApplication.getApp().userInfo?.SHOWMESSAGE ?: ""))
        if (mCurrentStyle == NewsPosterStyleBean.STYLE2 || mCurrentStyle == NewsPosterStyleBean.STYLE3) {
            findViewById<TextView>(R.id.tv_psp_name).setTextColor(COLOR_BLACK_HINT)
            findViewById<TextView>(R.id.tv_psp_mobile).setTextColor(COLOR_BLACK_HINT)
            findViewById<ConstraintLayout>(R.id.cl_psp_style2).setBackgroundResource(R.drawable.bg_post_sign_bottom)
        } else if (mCurrentStyle == NewsPosterStyleBean.STYLE4 || mCurrentStyle == NewsPosterStyleBean.STYLE5) {
            findViewById<TextView>(R.id.tv_psp_name).setTextColor(COLOR_WHITE)
            findViewById<TextView>(R.id.tv_psp_mobile).setTextColor(COLOR_WHITE)
            findViewById<ConstraintLayout>(R.id.cl_psp_style2).setBackgroundResource(R.drawable.bg_post_sign_bottom_black)
        }
        if (mCurrentStyle == NewsPosterStyleBean.STYLE3 || mCurrentStyle == NewsPosterStyleBean.STYLE5) {
            findViewById<ImageView>(R.id.iv_psp_qr).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_psp_qr).visibility = View.VISIBLE
        }
    }

    /**
     * When the toggle is off, the whole sign group is hidden and nothing else changes. Otherwise
     * the text colours follow the same light and dark split as showUserInfo, the avatar falls back
     * to the logo drawable, and the date and current text are filled in.
     */
    private fun showSignInfo() {
        if (isShowSignTimes) {
            findViewById<Group>(R.id.cg_psp_sign_info)?.visibility = View.VISIBLE
            if (mCurrentStyle == NewsPosterStyleBean.STYLE2 || mCurrentStyle == NewsPosterStyleBean.STYLE3) {
                findViewById<TextView>(R.id.tv_psp_sign_date)?.setTextColor(COLOR_BLACK_HINT)
                findViewById<TextView>(R.id.tv_psp_sign_times).setTextColor(COLOR_BLACK_HINT)
                findViewById<TextView>(R.id.tv_psp_sign_text).setTextColor(COLOR_BLACK_HINT)
                showSignTimeStyle()
            } else if (mCurrentStyle == NewsPosterStyleBean.STYLE4 || mCurrentStyle == NewsPosterStyleBean.STYLE5) {
                findViewById<TextView>(R.id.tv_psp_sign_date)?.setTextColor(COLOR_WHITE)
                findViewById<TextView>(R.id.tv_psp_sign_times)?.setTextColor(COLOR_WHITE)
                findViewById<TextView>(R.id.tv_psp_sign_text).setTextColor(COLOR_WHITE)
                showSignTimeStyle()
            }
            MyImageLoader.loadCirclePic(
                mContext,
                MyApplication.getApp().userInfo?.cupic ?: "",
                findViewById(R.id.iv_psp_head_img),
                R.drawable.img_post_sign_logo,
                R.drawable.img_post_sign_logo
            )
            findViewById<TextView>(R.id.tv_psp_sign_date)?.setText(mCurrentDate)
            findViewById<TextView>(R.id.tv_psp_sign_text)?.setText(mCurrentText?.SHARE_TXT)
        } else {
            findViewById<Group>(R.id.cg_psp_sign_info)?.visibility = View.GONE
        }
    }

    /**
     * SpanUtils applies each setter to the segment appended just before it, so the prefix gets the
     * base colour, the count is yellow, enlarged to 18 and bold, and the suffix keeps the
     * TextView's own colour. STYLE1 leaves the view unchanged.
     */
    private fun showSignTimeStyle() {
        if (mCurrentStyle == NewsPosterStyleBean.STYLE2 || mCurrentStyle == NewsPosterStyleBean.STYLE3) {
            findViewById<TextView>(R.id.tv_psp_sign_times).setText(
                SpanUtils().run {
                    append("已坚持")
                    setForegroundColor(COLOR_BLACK)

                    append(mSignTimes.toString())
                    setForegroundColor(COLOR_YELLOW)
                    setFontSize(18, true)
                    setBold()
                    append("天")
                    create()
                }
            )
        } else if (mCurrentStyle == NewsPosterStyleBean.STYLE4 || mCurrentStyle == NewsPosterStyleBean.STYLE5) {
            findViewById<TextView>(R.id.tv_psp_sign_times)?.setText(
                SpanUtils().run {
                    append("已坚持")
                    setForegroundColor(COLOR_WHITE)

                    append(mSignTimes.toString())
                    setForegroundColor(COLOR_YELLOW)
                    setFontSize(18, true)
                    setBold()
                    append("天")
                    create()
                }
            )
        }
    }

    /**
     * Worked out once when the activity is created, as yyyy-MM-dd, a space and the weekday label;
     * it does not change if the screen stays open past midnight.
     */
    var mCurrentDate =
        SimpleDateFormat("yyyy-MM-dd").format(Date()) + " " + getWeekZhCN(Date())


    /**
     * The other colours are read from the application's resources once, when the activity is
     * created.
     */
    val COLOR_WHITE = 0xFFFFFFFF.toInt()
    val COLOR_BLACK_HINT = MyApplication.getApp()!!.getResources()
        .getColor(R.color.colorBlackTextSecondary)
    val COLOR_BLACK = MyApplication.getApp()!!.getResources()
        .getColor(R.color.colorBlackText)
    val COLOR_YELLOW = MyApplication.getApp()!!.getResources()
        .getColor(R.color.colorSecondaryYellow)

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK
     * directly: Sunday gives 0 and the first entry, Saturday gives 6 and the last.
     */
    fun getWeekZhCN(d1: Date): String {
        var WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        var ca = Calendar.getInstance()
        ca.setTime(d1)
        var week = ca.get(Calendar.DAY_OF_WEEK) - 1
        if (week < 0) {
            week = 0
        }
        return WEEK[week]
    }

    var isShowSignTimes = true

    /**
     * Scales an item down as it moves away from the center, around its own midpoint: fraction 0
     * gives scale 1, ±0.5 gives 0.85 and ±1 gives 0.7.
     */
    inner class ScaleTransformer : GalleryLayoutManager.ItemTransformer {
        override fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float) {
            item.pivotX = item.width / 2.0f
            item.pivotY = item.height / 2.0f
            val scale = 1 - Math.abs(fraction) * 0.3f
            item.scaleX = scale
            item.scaleY = scale
        }
    }

    /**
     * Re-snapshots the strip right before launching, so a QR bitmap set just before is included.
     * PostBean carries either a file path or a URL depending on mCurrentIsFile, has its download
     * and display flags switched off, and uses the current text, or "", as the copy text.
     */
    fun share() {
        mPostSignBottomBitmap = ImageUtil.view2Bitmap(findViewById(R.id.cl_psp_style))

        var intent = Intent(
            MyApplication.context,
            GoodPosterActivity::class.java
        )
        intent.putExtra(
            "post_bean", PostBean().apply {
                msgId = mCurrentMsgId
                if (mCurrentIsFile) {
                    type = GoodPosterActivity.TYPE_CUSTOM_SIGN
                    imageType = GoodPosterActivity.IMAGE_TYPE_FILE_PAHT
                    imageFilePath = mCurrentImgUrl
                } else {
                    type = GoodPosterActivity.TYPE_SIGN
                    imageType = GoodPosterActivity.IMAGE_TYPE_URL
                    imageUrl = mCurrentImgUrl
                }
                downQr = false
                downLogo = false
                isShowBottom = false
                isShowCopyText = false

                copyText = mCurrentText?.SHARE_TXT ?: ""
            }

        )
        startActivity(intent)
    }

    /**
     * Draws the short link as an 80 dp square QR. The nested posts let the ImageView and then the
     * strip container finish their pending layout before share() snapshots them.
     */
    override fun longToShortSuccess(url: String) {

        var qrBitmap = CodeCreator.createQRCode(
            url,
            SizeUtils.dp2px(80f),
            SizeUtils.dp2px(80f),
            null
        )
        findViewById<ImageView>(R.id.iv_psp_qr).setImageBitmap(qrBitmap)
        findViewById<ImageView>(R.id.iv_psp_qr).post {
            findViewById<ConstraintLayout>(R.id.cl_psp_style).post {
                share()
            }
        }
    }

    /**
     * A missing link anywhere in the sign-info chain gives a count of 0. The count span is redrawn
     * and the strip re-snapshotted so the carousel shows the new count.
     */
    override fun showSignInfo(t: SignInfoBean) {
        mSignInfo = t
        mSignTimes = mSignInfo?.userSign?.userSign?.ALL_SIGN_COUNT ?: 0
        showSignTimeStyle()
        refreshBottomStyle()
    }

    /**
     * Gallery and camera results both go on to the crop screen. A successful crop is compressed
     * and shared as a local file under a random 32-character hex id (a UUID without dashes). Crop
     * errors are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {
            if (resultCode == Activity.RESULT_OK) {
                var photoList = Matisse
                    .obtainPathResult(data)
                if (photoList.size > 0) {
                    ImageChooseUtils.cropImage(
                        this, photoList[0] as String,
                        0f, 0f
                    )
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMG) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Leaves quietly when UCrop returns no output URI.
                var resultUri = UCrop.getOutput(data) ?: return
                ImageChooseUtils.uri2File(MyApplication.context, resultUri)?.run {
                    ImageUtil.compressImage(
                        mContext, this,
                        object : ImageUtil.CompressListener {
                            override fun onSuccess(file: File) {
                                var localId = UUID.randomUUID().toString().replace("-", "")
                                readShare(true, localId, file.absolutePath)
                            }

                            override fun onFailure(throwable: Throwable) {
                                showToast("图片有误")
                            }
                        }, 75
                    )
                }

            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                var error = UCrop.getError(data)
                error?.printStackTrace()
            }
        } else if (requestCode == Constants.REQUEST_CODE_CAMERA) { //拍照
            if (resultCode == Activity.RESULT_OK) {
                ImageChooseUtils.getFileForCamera()?.run {
                    ImageChooseUtils.cropImage(this@PostSignActivity, this, 0f, 0f)
                }
            }
        }
    }

    /**
     * Stores the share target for share(). Styles 2 and 4, the QR styles, first request a short
     * link for EWRURL with "[msgId]" replaced by msgId, and the result continues in
     * longToShortSuccess. Before sign info has loaded, "" is sent instead. All other styles share
     * at once.
     */
    fun readShare(isFile: Boolean, msgId: String, imgUrl: String) {
        mCurrentImgUrl = imgUrl
        mCurrentMsgId = msgId
        mCurrentIsFile = isFile
        if (isFile) {
            if (mCurrentStyle == NewsPosterStyleBean.STYLE2 || mCurrentStyle == NewsPosterStyleBean.STYLE4) {
                mPresenter.longToShort(
                    mSignInfo?.userSign?.userSign?.EWRURL?.replace("[msgId]", msgId) ?: ""
                )
            } else {
                share()
            }
        } else {
            if (mCurrentStyle == NewsPosterStyleBean.STYLE2 || mCurrentStyle == NewsPosterStyleBean.STYLE4) {
                mPresenter.longToShort(
                    mSignInfo?.userSign?.userSign?.EWRURL?.replace("[msgId]", msgId) ?: ""
                )
            } else {
                share()
            }
        }

    }

    /**
     * Shows the guide layer at most once: the flag is saved before the layer is built, and only
     * when the app's version code equals 29. Posting through Handler runs initLayer after the
     * current main-thread message has finished.
     */
    fun showLayer() {
        if (AppUtils.getAppVersionCode() == 29) {
            if (!SpConstants.post_layer_showed) {
                SpConstants.post_layer_showed = true
                Handler().post {
                    initLayer()
                }
            }
        }
    }


    /**
     * Highlights tv100. Tapping either the highlight or the attached guide view removes the item,
     * and because setDismissIfNoItems is true, removing this only item closes the layer. Tapping
     * outside closes it too.
     */
    fun initLayer() {
        var item100 = GuideItem.newInstance(
            findViewById(R.id.tv100), 0
        ).setGravity(Gravity.BOTTOM)
            .setLayout(R.layout.layer_item_post)
            .setHighLightShape(0)
        item100.setOnHighLightClickListener {
            it.guideLayer.removeItem(item100).show()
        }
        item100.setOnViewAttachedListener { view, controller ->
            view.setOnClickListener {
                item100.onHighLightClickListener?.invoke(controller)
            }
        }
        EasyGuideLayer.with(this@PostSignActivity)
            .setBackgroundColor(resources.getColor(R.color.colorBlackAlpha70))
            .setOnGuideShownListener { }
            .setDismissIfNoItems(true)
            .setDismissOnClickOutside(true)
            .addItem(item100)
            .show()
    }
}
