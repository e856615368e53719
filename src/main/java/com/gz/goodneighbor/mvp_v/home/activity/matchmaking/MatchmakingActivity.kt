/*
 * Shows a paged list of DatingPeopleBean rows with a header banner from MatchmakingActivityBean, a
 * share button and filter tabs. The presenter answers getAdv with showAdv and getList with
 * showList, and each list request sends mFilterType and mPageNumber. Choosing a tab, or one of the
 * three popup choices behind the "other" tab, sets mFilterType, restyles the tabs and calls
 * autoRefresh. The app bar's collapse state switches pageTitle through setTitleStyle, and mIsDark
 * keeps it from being set again on repeated events. mPopupWindow is created once and reused, and
 * mPopupDimissTime stops a popup from reopening right after it closes.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchamkingContract
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener

class MatchmakingActivity : BaseRecyclerActivity<MatchmakingPresenter, DatingPeopleBean>(),
    MatchamkingContract.View {
    override var mToolbarUseBackground: Boolean = false
    private var mMatchmakingActivityBean: MatchmakingActivityBean? = null

    /**
     * Created lazily on the first showPopForFilter call and kept for the activity's life; its
     * content view is replaced each time it opens.
     */
    var mPopupWindow: PopupWindow? = null

    /**
     * Runs the component's inject for this activity before initPresenter uses mPresenter.
     */
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    /**
     * Registers this activity as the contract View, whose callbacks are showList and showAdv.
     */
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }


    /**
     * Each row click opens the detail screen for that row's OPENID, or an empty string when it is
     * null.
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        mRecyclerView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mData[position]
            val intent = Intent(mContext, MatchmakingDetailActivity::class.java)
            intent.putExtra("open_id", bean.OPENID ?: "")
            // On RESULT_OK the "is_sub" and "is_success" extras overwrite ISSUB and ISSUCCESS; a
            // missing extra keeps the old value. notifyItemChanged redraws only the clicked row,
            // at the position captured when it was clicked.
            openActivity(intent) { resultCode: Int, data: Intent? ->
                if (Activity.RESULT_OK == resultCode) {
                    bean.ISSUB = data?.getStringExtra("is_sub") ?: bean.ISSUB
                    bean.ISSUCCESS = data?.getStringExtra("is_success") ?: bean.ISSUCCESS
                    mAdapter?.notifyItemChanged(position)
                }
            }
        }
    }


    /**
     * The banner request and the first list refresh start together; neither waits for the other.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getAdv()
        autoRefresh()
    }

    /**
     * Every list page request uses the current mFilterType, so changing the filter and then
     * calling autoRefresh reloads with the new filter.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getList(mFilterType, mPageNumber)
    }

    /**
     * clearDataIfRefresh runs before addAll so that a refresh does not append after stale rows;
     * compleListRequest gets only the page just received, not the whole mData.
     */
    override fun showList(list: List<DatingPeopleBean>) {
        clearDataIfRefresh()
        mData.addAll(list)
        compleListRequest(list)
    }

    /**
     * Keeps the bean so that the share button and banner click read it when tapped, not when the
     * listeners are set.
     */
    override fun showAdv(bean: MatchmakingActivityBean) {
        mMatchmakingActivityBean = bean
        ImageLoader.loadForDefault(
            mMatchmakingActivityBean?.PIC,
            findViewById<ImageView>(R.id.iv_matchmaking_home_adv),
            R.drawable.ic_default_2
        )
        // In SpanUtils a style call applies to the text appended last, so QISHU is drawn red and
        // NAME plainly after it; for QISHU "12" and NAME "A" the title reads "12A" with "12" in
        // red. Null parts become empty text.
        findViewById<TextView>(R.id.tv_matchmaking_home_adv_title).text =
            SpanUtils().append(mMatchmakingActivityBean?.QISHU ?: "").
                setForegroundColor(Color.RED).apply { append(mMatchmakingActivityBean?.NAME ?: "") }.create()
        findViewById<TextView>(R.id.tv_matchmaking_home_share)?.setOnClickListener {
            toSharePosterActivity()
        }
        // The banner opens MatchmakingUrlActivity with URL, NAME as the title, and the whole bean.
        findViewById<ConstraintLayout>(R.id.cl_matchmaking_home_adv)?.setOnClickListener {
            val intent = Intent(MyApplication.context, MatchmakingUrlActivity::class.java)
            intent.putExtra("url", mMatchmakingActivityBean?.URL ?: "")
            intent.putExtra("title", mMatchmakingActivityBean?.NAME ?: "")
            intent.putExtra("bean", mMatchmakingActivityBean)
            startActivity(intent)
        }
    }

    /**
     * Fills a PostBean for GoodPosterActivity: SHAREPIC as the image, EWMURL as the long QR
     * content, and a title made from a fixed prefix plus the user's cuname. SHARE_TXT is set as
     * copy text while showCopyText is false.
     */
    private fun toSharePosterActivity() {
        val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)
        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_MATCHMAKING
        bean.msgId = mMatchmakingActivityBean?.ID ?: ""
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = mMatchmakingActivityBean?.SHAREPIC

        val userInfo = MyApplication.getApp().getUserInfo()
        bean.title = "你的专属红娘" + userInfo.cuname
        bean.text = "你与TA就差一场邂逅"
        bean.qrType = GoodPosterActivity.QR_TYPE_LONG
        bean.qrCodeLong = mMatchmakingActivityBean?.EWMURL
        bean.showCopyText = false
        bean.copyText = mMatchmakingActivityBean?.SHARE_TXT

        intent.putExtra("post_bean", bean)
        // Starts with a scene transition from this activity.
        startActivity(
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(this@MatchmakingActivity)
                .toBundle()
        )
    }

    override fun initWidget() {
        super.initWidget()
        showRightMenu(null, R.drawable.ic_search_black_alpha_54_24dp, View.OnClickListener {
            openActivity(MatchmakingSearchActivity::class.java)
        })
        // All four tabs route to this activity's onClick; the "other" tab opens a popup instead of
        // filtering directly.
        clickViewListener(findViewById(R.id.tv_matchmaking_filter_default), this@MatchmakingActivity)
        clickViewListener(findViewById(R.id.tv_matchmaking_filter_women), this@MatchmakingActivity)
        clickViewListener(findViewById(R.id.tv_matchmaking_filter_man), this@MatchmakingActivity)
        clickViewListener(findViewById(R.id.tv_matchmaking_filter_other), this@MatchmakingActivity)
        // COLLAPSED shows the page title and IDLE clears it; the expanded state leaves the title
        // as it is.
        findViewById<AppBarLayout>(R.id.abl_store).addOnOffsetChangedListener(
            object : AppBarStateChangeListener(0.9f) {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: State
                ) {
                    when (state) {
                        State.COLLAPSED -> {
                            //折叠状态
                            setTitleStyle(false)
                        }
                        State.IDLE -> {
                            //中间状态
                            setTitleStyle(true)
                        }
                        else -> {
                            //展开状态
                        }
                    }
                }
            })
    }


    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_home


    /**
     * Filter codes sent to getList. MY_CLIENT, MY_ATTENTION and MY_SUCCESS can only be picked from
     * the popup, and each highlights the "other" tab.
     */
    val FILTER_DEFAULT = ""
    val FILTER_WOMEN = "2"
    val FILTER_MAN = "1"
    val FILTER_MY_CLIENT = "3"
    val FILTER_MY_ATTENTION = "5"
    val FILTER_MY_SUCCESS = "4"

    var mFilterType = FILTER_DEFAULT


    /**
     * Tracks the last style applied, so pageTitle changes only on a real transition; it starts
     * true, the state with no title set.
     */
    var mIsDark = true

    /**
     * Example: collapse sets mIsDark false and shows the title; a second collapse does nothing;
     * IDLE then sets mIsDark true and clears the title. Calling it with true while already dark
     * does nothing.
     */
    fun setTitleStyle(isDark: Boolean) {
        if (isDark) {
            if (mIsDark) {
            } else {
                mIsDark = isDark
                pageTitle = ""
            }
        } else {
            if (mIsDark) {
                mIsDark = isDark
                pageTitle = "相亲会"
            }
        }
    }

    var mCurrentPositon = -1

    /**
     * Runs on every focus change but changes view_first only while its measured height is 0,
     * giving it the toolbar height, or 0 when there is no toolbar.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //view_first未测量出高度时，用toolbar的高度作为其高度
        val params = findViewById<View>(R.id.view_first).layoutParams as ConstraintLayout.LayoutParams
        LogUtils.d("layoutParames.topMargin " + params.topMargin)
        LogUtils.d("mToolbar?.height " + mToolbar?.height)
        if (findViewById<View>(R.id.view_first).measuredHeight == 0) {
            params.height = mToolbar?.height ?: 0
            findViewById<View>(R.id.view_first).layoutParams = params
        }
    }

    /**
     * Starts at construction time and is reset whenever the popup is dismissed, including by an
     * outside touch.
     */
    var mPopupDimissTime = TimeUtils.getNowMills()

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_matchmaking_filter_default -> {
                clickFilter(FILTER_DEFAULT)
            }
            R.id.tv_matchmaking_filter_women -> {
                clickFilter(FILTER_WOMEN)
            }
            R.id.tv_matchmaking_filter_man -> {
                clickFilter(FILTER_MAN)
            }
            R.id.tv_matchmaking_filter_other -> {
                showPopForFilter(findViewById(R.id.tv_matchmaking_filter_other))
            }
        }
    }

    /**
     * A repeat of the current filter is ignored, and so is any change while a refresh or load is
     * running, so a new list request never overlaps one for the old filter. Otherwise every tab is
     * reset, the matching tab is made bold and colored, and the list reloads.
     */
    fun clickFilter(clickFilterType: String) {
        if (clickFilterType == mFilterType) return
        if (isRefreshOrLoading()) return

        mFilterType = clickFilterType
        clearFilterSelect()
        when (mFilterType) {
            FILTER_DEFAULT -> {
                findViewById<TextView>(R.id.tv_matchmaking_filter_default).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_default).setTextColor(
                    resources.getColor(
                        R.color.colorMainSecondary
                    )
                )
            }
            FILTER_WOMEN -> {
                findViewById<TextView>(R.id.tv_matchmaking_filter_women).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_women).setTextColor(
                    resources.getColor(
                        R.color.colorMainSecondary
                    )
                )
            }
            FILTER_MAN -> {
                findViewById<TextView>(R.id.tv_matchmaking_filter_man).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_man).setTextColor(
                    resources.getColor(
                        R.color.colorMainSecondary
                    )
                )
            }
            FILTER_MY_CLIENT, FILTER_MY_ATTENTION, FILTER_MY_SUCCESS -> {
                findViewById<TextView>(R.id.tv_matchmaking_filter_other).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_other).setTextColor(
                    resources.getColor(
                        R.color.colorMainSecondary
                    )
                )
            }
        }
        autoRefresh()
    }

    /**
     * Puts all four tabs back to normal weight and colorBlackText before clickFilter highlights
     * one.
     */
    fun clearFilterSelect() {
        findViewById<TextView>(R.id.tv_matchmaking_filter_default).typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_women).typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_man).typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_other).typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_default).setTextColor(
            resources.getColor(
                R.color.colorBlackText
            )
        )
        findViewById<TextView>(R.id.tv_matchmaking_filter_women).setTextColor(
            resources.getColor(
                R.color.colorBlackText
            )
        )
        findViewById<TextView>(R.id.tv_matchmaking_filter_man).setTextColor(
            resources.getColor(
                R.color.colorBlackText
            )
        )
        findViewById<TextView>(R.id.tv_matchmaking_filter_other).setTextColor(
            resources.getColor(
                R.color.colorBlackText
            )
        )
    }

    /**
     * Closes an open popup or opens it. A tap within 300 ms of a dismissal is ignored: tapping the
     * tab while the popup is open first dismisses it as an outside touch, and without this check
     * the same tap would reopen it.
     */
    fun showPopForFilter(view: View) {
        if (isRefreshOrLoading()) return
        if (TimeUtils.getNowMills() - mPopupDimissTime < 300) return
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(MyApplication.context)
        }
        // A fresh content view on each call shows the filter that is current now.
        val popView = getFilterPopupView()
        mPopupWindow?.contentView = popView
        mPopupWindow?.isTouchable = true
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setOnDismissListener {
            mPopupDimissTime = TimeUtils.getNowMills()
        }

        // Places the popup's top-left at the tab's screen x, just below the tab. Example: a tab at
        // (540, 300) that is 120 px high puts the popup at (540, 420).
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        } else {
            mPopupWindow?.showAtLocation(
                view,
                Gravity.TOP or Gravity.LEFT,
                location[0],
                location[1] + findViewById<TextView>(R.id.tv_matchmaking_filter_other).height
            )
        }

    }


    /**
     * Marks the current popup filter as selected; nothing is selected when the filter is default,
     * women or man.
     */
    fun getFilterPopupView(): View {
        val popView =
            layoutInflater.inflate(R.layout.layout_popup_matchmaking_filter, null, false)
        val myClient = popView.findViewById<TextView>(R.id.tv_matchmaking_filter_my_client)
        val myAttention = popView.findViewById<TextView>(R.id.tv_matchmaking_filter_my_attention)
        val mySuccess = popView.findViewById<TextView>(R.id.tv_matchmaking_filter_success)
        when (mFilterType) {
            FILTER_MY_CLIENT -> myClient.isSelected = true
            FILTER_MY_ATTENTION -> myAttention.isSelected = true
            FILTER_MY_SUCCESS -> mySuccess.isSelected = true
        }
        // Each choice calls clickFilter and then dismisses the popup. The popup closes even when
        // clickFilter ignores the tap because the filter is unchanged or a load is running.
        clickViewListener(myClient, object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickFilter(FILTER_MY_CLIENT)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(myAttention, object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickFilter(FILTER_MY_ATTENTION)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(mySuccess, object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickFilter(FILTER_MY_SUCCESS)
                mPopupWindow?.dismiss()
            }
        })
        return popView
    }
}
