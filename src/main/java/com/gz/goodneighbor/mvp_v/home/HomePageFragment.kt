/*
 * Runs the home tab: a menu grid, a banner, news tabs over a pager, a message marquee and notice,
 * daily-operation progress, sign-in state, a search hint and city choice, under a collapsing
 * toolbar whose title slides and shrinks. The presenter is attached and injected, widgets are
 * built in initWidget, and each refresh (the first one from lazyLoadData) sends the presenter
 * requests. Results come back through the show* contract methods, which refill the fragment's
 * lists in place and notify the adapters. City-dependent requests need a current city id and run
 * again on a location change only when that id differs from the one last fetched. Sign-in passes
 * back and forth between sign(), the presenter, showSignInfo and signSuccess, which keep the
 * menu's sign item up to date.
 */
package com.gz.goodneighbor.mvp_v.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils.dp2px
import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadFragment
import com.gz.goodneighbor.mvp_m.adapter.MyVpStateAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.RvMenuAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.HotSearchBean
import com.gz.goodneighbor.mvp_m.bean.home.HomeDOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.home.HomePageContract
import com.gz.goodneighbor.mvp_p.presenter.home.HomePagePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAffirmDialog
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity
import com.gz.goodneighbor.mvp_v.home.search.AppSearchActivity
import com.gz.goodneighbor.mvp_v.home.sign.SignActivity
import com.gz.goodneighbor.mvp_v.home.task.TaskActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampListActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeListActivity
import com.gz.goodneighbor.mvp_v.mine.message.MessageListActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.checkUpdate
import com.gz.goodneighbor.utils.comparisonCityName
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.image.banner.HomeDIsplayUtil
import com.gz.goodneighbor.utils.net.NetChangeCallback
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerClickListener
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.fragment_home_page.*
import java.util.Random
import kotlin.math.abs

class HomePageFragment : BaseRefreshLoadFragment<HomePagePresenter>(),
    MyMainActivity.FragmentSelectListener, HomePageContract.View, NetChangeCallback {

    private var mFontFace: Typeface? = null
    var mHomeDOTProgressBean: HomeDOTProgressBean? = null
    /**
     * Set on the first refresh. onLocationCahnge refetches city data only after this, so a
     * location event before any refresh leaves the fetch to the refresh itself.
     */
    private var mIsRefreshed = false
    /**
     * Guards the one-time search icon animation that finishRefresh starts.
     */
    private var mIsSearchAnimed: Boolean = false
    /**
     * City id used by the last city-dependent fetch. onLocationCahnge compares it with
     * Constants.mCurrentCityId and skips refetching the same city.
     */
    private var mLastCityId: String? = null
    /**
     * Created on first show and reused after that.
     */
    private var mMatchmakingAffirmDialog: MatchmakingAffirmDialog? = null
    var mMenuAdapter: RvMenuAdapter? = null
    var mMessageAndNoticeBean: MessageAndNoticeBean? = null
    private var mNewsVpAdapter: MyVpStateAdapter? = null
    var mSignInfoBean: SignInfoBean? = null
    var scrollY: Int = 0
    var strShare: String? = null
    var strSign: String? = null


    private var mNewsTypeData: MutableList<NewsTypeBean> = ArrayList()
    /**
     * These lists go to mNewsVpAdapter in initWidget. showNewsType later clears and refills them
     * in place before calling notifyDataSetChanged.
     */
    private var mTitles: MutableList<String> = ArrayList()
    private var mFragments: MutableList<HomeNewsFragment> = ArrayList()

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()

        // The adapter is built over mMenuList, which showIndex later refills in place. Clicks that
        // AntiShakeUtils judges invalid for the 800 ms window are ignored.
        mMenuAdapter = RvMenuAdapter(R.layout.item_home_menu, mMenuList)
        mMenuAdapter?.setOnItemClickListener { adapter, view, i ->
            if (!AntiShakeUtils.isInvalidClick(view, 800L)) {
                clickMenu(i)
            }
        }
        // With nested scrolling off, the grid does not pass scroll events on to the
        // CoordinatorLayout. It lays out five items per row.
        cl_home_menu.isNestedScrollingEnabled = false
        cl_home_menu.layoutManager = GridLayoutManager(mContext, 5)
        cl_home_menu.adapter = mMenuAdapter
        // The Behavior is read from the layout params inside post, once the view is attached. The
        // callback lets drags that start on the app bar move it.
        abl_store.post(object : Runnable {
            override fun run() {
                val layoutParams = abl_store.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as AppBarLayout.Behavior
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    // Lets the app bar be dragged directly
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return true
                    }
                })
            }
        })

        // The current network type is applied once here, so the error group matches the state at
        // creation. Later changes arrive through the bus subscription below.
        val networkType = NetworkUtils.getNetworkType()
        onNetChange(networkType)


        // Only pull-to-refresh is used, and loadRefreshAndLoadmoreData acts only while refreshing.
        mRefreshLayout?.setEnableLoadMore(false)

        initImmersionBar(cl_home_head)
        mNewsVpAdapter = MyVpStateAdapter(childFragmentManager, mFragments, mTitles)
        vp_home_news.adapter = mNewsVpAdapter
        tl_home_news_type.setViewPager(vp_home_news)

        RxBusManager.subscribeNetChangeFromCallback(this)

        view_home_head_location_to.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCitySelect()
            }

        })
        // Shows the city from the stored last location, or a placeholder until onLocationCahnge
        // sets the real one.
        val city = SpConstants.last_location_info?.lastLocationBean?.CITY ?: "定位中..."
        tv_home_head_location.text = city

        initBanner()
        initSearchAnim()
        // Both search views open AppSearchActivity with the hint text shown at that moment, which
        // reShowHotSearch picks at random.
        rll_home_search.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, AppSearchActivity::class.java)
                intent.putExtra("hot_search", tv_home_search?.text.toString())
                openActivity(intent)
            }
        })
        iv_home_search.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, AppSearchActivity::class.java)
                intent.putExtra("hot_search", tv_home_search?.text.toString())
                openActivity(intent)
            }
        })

        // mStarX and mEndX use -1 for "not measured yet", so the title positions are read on the
        // first offset callback, after layout. Each crossing of 56 dp of collapse flips mIsInStart
        // and runs exactly one animation. An offset of exactly 56 dp changes nothing.
        abl_store.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (mStarX == -1f) {
                    mStarX = tv_toolbar_title3.x
                    mStartY = tv_toolbar_title3.y
                }
                if (mEndX == -1f) {
                    mEndX = tv_toolbar_title1.x
                    mEndY = tv_toolbar_title1.y
                }

                if (abs(verticalOffset) > dp2px(56f) && mIsInStart) {
                    mIsInStart = false
                    toolbarAnimatorToCenter()
                } else if (abs(verticalOffset) < dp2px(56f) && !mIsInStart) {
                    mIsInStart = true
                    toolbarAnimatorToStart()
                }
            }

        })

        // Opens a bundled local HTML page in MyWebActivity. mContext!! throws if the fragment has
        // no context.
        view_home_page_net_error.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mContext = mContext!!
                val intent = Intent(mContext, MyWebActivity::class.java)
                intent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
                intent.putExtra("url", "file:///android_asset/network_warning.htm")
                intent.putExtra("is_use_title", true)
                startActivity(intent)
            }
        })

        view_home_vip_domt_to.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(DailyOperationMomentActivity::class.java)
            }
        })
        view_home_vip_doma_to.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(DOQHomeActivity::class.java)
            }
        })
        // The target depends on T_LEVEL of the stored daily-operation data. Level 1 opens the
        // big-menu list titled by NAME; level 2 opens the small-menu list titled by PARENT_NAME. A
        // null value or any other level does nothing, and that includes the time before
        // showDailyOperation has run.
        view_home_vip_goods_to.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, GoodsListActivity::class.java)
                when (mHomeDOTProgressBean?.T_LEVEL) {
                    1 -> {
                        intent.putExtra("title", mHomeDOTProgressBean?.NAME)
                        intent.putExtra("leave", mHomeDOTProgressBean?.T_LEVEL ?: 0)
                        intent.putExtra("menu_id", mHomeDOTProgressBean?.MENUID)
                        intent.putExtra("type_title", mHomeDOTProgressBean?.NAME)
                        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
                        openActivity(intent)
                    }
                    2 -> {
                        intent.putExtra("title", mHomeDOTProgressBean?.PARENT_NAME)
                        intent.putExtra("leave", mHomeDOTProgressBean?.T_LEVEL ?: 0)
                        intent.putExtra("menu_id", mHomeDOTProgressBean?.MENUID)
                        intent.putExtra("type_title", mHomeDOTProgressBean?.NAME)
                        intent.putExtra("type", GoodsListActivity.TYPE_SMALL_MENU)
                        openActivity(intent)
                    }
                }
            }
        })
        // The URL stays empty until showDailyOperation has stored data.
        view_home_vip_activity_to.clickViewListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, MyWebActivity::class.java)
                intent.putExtra("is_web_back", true)
                intent.putExtra("is_use_title", false)
                intent.putExtra("title", "VIP专属活动")
                intent.putExtra("type", MyWebActivity.TYPE_URL)
                intent.putExtra("url", mHomeDOTProgressBean?.URL ?: "")
                openActivity(intent)
            }
        })

    }

    /**
     * Maps the item's MODETYPE to a destination, and codes not listed do nothing. "100500" and
     * "101000" both open ColumnUrlActivity with CONTENTID, while "101600" passes CONTENTID as a
     * web URL with NAME as the title.
     */
    private fun clickMenu(position: Int) {
        val indexBean = mMenuList[position]
        indexBean.run {

            when (MODETYPE) {
                "100200" -> {
                    toNewsAndPosterActivity()
                }
                "100300" -> {
                    openActivity(ClassesHomeActivity::class.java)
                }
                "100400" -> {
                    openActivity(DailyOperationMomentActivity::class.java)
                }
                "100500" -> {
                    toColumnUrl(CONTENTID ?: "")
                }
                "100600" -> {
                    openActivity(ColumnActivity::class.java)
                }
                "100700" -> {
                    openActivity(TaskActivity::class.java)
                }
                "100800" -> {
                    checkToMatchmaking()
                }
                "100900" -> {
                    toPartnerActivity()
                }
                "101000" -> {
                    toColumnUrl(CONTENTID ?: "")
                }
                "101100" -> {
                    sign()
                }
                "101200" -> {
                    openActivity(PartnerWithdrawActivity::class.java)
                }
                "101300" -> {
                    openActivity(VipInfoActivity::class.java)
                }
                "101400" -> {
                    openActivity(LiveCodeListActivity::class.java)
                }
                "101500" -> {
                    openActivity(DOQHomeActivity::class.java)
                }
                "101600" -> {
                    val intent = Intent(mContext, MyWebActivity::class.java)
                    intent.putExtra("is_web_back", true)
                    intent.putExtra("is_use_title", false)
                    intent.putExtra("title", NAME ?: "")
                    intent.putExtra("type", MyWebActivity.TYPE_URL)
                    intent.putExtra("url", CONTENTID ?: "")
                    openActivity(intent)
                }
                "101700" -> {
                    openActivity(TrainingCampListActivity::class.java)
                }
            }
        }
    }

    /**
     * Sign-in is settled in steps. With no info yet, the presenter is asked for it with true, and
     * showSignInfo(bean, true) calls back into this method. ISSIGN "1" opens the sign screen. "0"
     * asks the presenter to sign, and signSuccess then opens the screen. Any other non-empty value
     * does nothing.
     */
    private fun sign() {
        if (mSignInfoBean == null) {
            mPresenter.getSignInfo(true)
            return
        }
        when (mSignInfoBean?.userSign?.userSign?.ISSIGN) {
            "1" -> {
                toSignInActivity()
            }
            "0" -> {
                mPresenter.signIn()
            }
            null, "" -> {
                mPresenter.getSignInfo(true)
            }
        }
    }

    private fun checkToMatchmaking() {
        openActivity(MatchmakingActivity::class.java)
    }

    private fun toColumnUrl(id: String) {
        val intent = Intent(mContext, ColumnUrlActivity::class.java)
        intent.putExtra("content_id", id)
        openActivity(intent)
    }


    private fun showMatchmakingAffirmDialog() {
        // Created on first call and kept for reuse, shown under the "matchmaking" tag.
        if (mMatchmakingAffirmDialog == null) {
            mMatchmakingAffirmDialog =
                MatchmakingAffirmDialog.newInstance(MatchmakingAffirmDialog.TYPE_MATCHMAKING_HOME)
        }
        mMatchmakingAffirmDialog!!.show(childFragmentManager, "matchmaking")
    }

    /**
     * Role level 1 or 2 opens the partners' partner center, and 3 or 4 opens the partner center. A
     * missing user counts as 0 and, like any other level, opens nothing.
     */
    fun toPartnerActivity() {
        val app = MyApplication.getApp()
        val userInfo = app.getUserInfo()
        when (userInfo?.ROLELLEVEL ?: 0) {
            1, 2 -> {
                openActivity(MyPartnersPartnerCenterActivity::class.java)
            }
            3, 4 -> {
                openActivity(MyPartnerCenterActivity::class.java)
            }
        }
    }

    private fun toNewsAndPosterActivity() {
        val mContext = mContext!!
        startActivity(Intent(mContext, NewsActivity::class.java))
    }

    /**
     * 签到界面
     */
    private fun toSignInActivity() {
        // Passes the current sign info. On RESULT_OK the returned sign_count replaces the local
        // count and refreshes the sign item. A missing extra yields the -1 default and is skipped.
        // Null data leaves signCount null, which passes the check and is written as it is.
        val mContext = mContext!!
        val intent = Intent(mContext, SignActivity::class.java)
        intent.putExtra("sign_info", mSignInfoBean)
        openActivity(intent) { resultCode: Int, data: Intent? ->
            if (resultCode == Activity.RESULT_OK) {
                val signCount: Int? = data?.getIntExtra("sign_count", -1)
                if (signCount == null || signCount != -1) {
                    mSignInfoBean?.userSign?.userSign?.SIGN_COUNT = signCount
                    showSignInfo()
                }
            }
        }
    }

    private fun showSignInfo() {
        // Waits until both the menu and the sign info are loaded. showIndex and showSignInfo each
        // call this, so whichever arrives second fills the item. Only the first item with MODETYPE
        // "101100" receives the count and the signed flag.
        if (mMenuList.size == 0 || mSignInfoBean == null) {
            return
        }
        val size = mMenuList.size
        for (i in 0 until size) {
            val indexBean = mMenuList[i]
            if (indexBean.MODETYPE == "101100") {
                indexBean.signTimes = mSignInfoBean?.userSign?.userSign?.SIGN_COUNT ?: 0
                indexBean.isSigned = mSignInfoBean?.userSign?.userSign?.ISSIGN == "1"
                break
            }
        }
        mMenuAdapter?.notifyDataSetChanged()
    }

    override fun initDatas() {
        super.initDatas()
        mPresenter.getCache()
    }

    fun initSearchAnim() {
        // The path is an arc in a 12 dp square starting at 45° and sweeping -359.9°, followed by a
        // separate segment from (12.5, 12.5) dp to (16, 16) dp. It animates once over 1000 ms, and
        // finishRefresh starts it.
        val path = Path()
        path.addArc(
            RectF(0f, 0f, dp2px(12f).toFloat(), dp2px(12f).toFloat()),
            45f,
            -359.9f
        )
        path.moveTo(dp2px(12.5f).toFloat(), dp2px(12.5f).toFloat())
        path.lineTo(dp2px(16f).toFloat(), dp2px(16f).toFloat())
        pav_home_search.setSourcePath(path)
            .setColorBg(mContext?.resources?.getColor(R.color.colorBlackAlpha54) ?: Color.BLACK)
            .setColorFg(mContext?.resources?.getColor(R.color.colorBlackAlpha54) ?: Color.BLACK)
            .setAnimTime(1000).setAnimInfinite(false)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        LogUtils.d("home lazyLoadData")
        // The first visible load goes through onRefresh, so it sends the same requests as a
        // pull-to-refresh. mRefreshLayout!! throws if the layout is absent.
        onRefresh(mRefreshLayout!!)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        LogUtils.d("home loadRefreshAndLoadmoreData")

        // Every section is requested again on each refresh. getInfoForCity skips the
        // city-dependent requests while no city id is known.
        if (mIsRefreshing) {
            mIsRefreshed = true
            mPresenter.getNotice()
            mPresenter.getDailyOperationInfo()
            getInfoForCity()
            mPresenter.getIndex()
            // Passing false means fetching the info here never starts a sign-in.
            mPresenter.getSignInfo(false)
            mPresenter.getHotSearch()
        }
    }

    private fun getInfoForCity() {
        LogUtils.d("home getInfoForCity")
        // The city id is recorded before the requests, so onLocationCahnge can tell whether a
        // later location names a different city.
        if (Constants.mCurrentCityId != null) {
            LogUtils.d("home getInfoForCity mCurrentCityId!=null")
            mLastCityId = Constants.mCurrentCityId
            mPresenter.getHomeInformation()
            mPresenter.getNewsType()
            mPresenter.getBannerImage()
        }
    }

    private fun initBanner() {
        // Auto-plays every 2500 ms. setBanner fills it at once with one empty placeholder until
        // showBanners delivers data.
        banner_home_page?.setBannerStyle(1)
        banner_home_page?.setImageLoader(HomeDIsplayUtil())
        banner_home_page?.setBannerAnimation(Transformer.Default)
        banner_home_page?.isAutoPlay(true)
        banner_home_page?.setDelayTime(2500)
        banner_home_page?.setIndicatorGravity(7)
        banner_home_page?.setOnBannerClickListener(object : OnBannerClickListener {
            override fun OnBannerClick(position: Int) {
                bannerClick(position)
            }
        })
        setBanner()
    }

    private fun bannerClick(it: Int) {
        try {
            // Positions are treated as starting at 1, hence it - 1. An out-of-range index, or an
            // activity that cannot be cast to AppCompatActivity, throws, and the catch only prints
            // it.
            BannerHelper.clickBanner(
                bannerList[it - 1],
                activity as AppCompatActivity
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True while the title sits at its expanded position. The offset listener uses it so that each
     * threshold crossing animates only once.
     */
    var mIsInStart = true
    var mScrollStartDistance = dp2px(40f)
    /**
     * The title text size in pixels runs from mMaxTextSize at the start position down to
     * mMinTextSize at the end.
     */
    var mMaxTextSize = dp2px(25f)
    var mMinTextSize = dp2px(18f)
    /**
     * -1 marks the title positions as not measured yet; the offset listener fills them once.
     */
    var mStarX = -1f
    var mStartY = -1f
    var mEndX = -1f
    var mEndY = -1f

    /**
     * Slides the title from its start position to mEndX over 300 ms while fading in the search
     * icon. The update listener turns the distance travelled into a fraction d, which sets the
     * text size. For example, halfway gives d = 0.5, and with a 75 px maximum and 54 px minimum
     * the size is 64.5 px.
     */
    fun toolbarAnimatorToCenter() {

        if (iv_home_search.visibility == View.GONE) {
            iv_home_search.visibility = View.VISIBLE
        }

        val alphaAnimator = ObjectAnimator.ofFloat(iv_home_search, "alpha", 0f, 1f)
        val translationAnimator = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationX",
            0f,
            (mEndX - mStarX)
        )
        val set = AnimatorSet()
        set.play(translationAnimator).with(alphaAnimator)

        translationAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val f = animation.animatedValue as Float
                val d = f / (mEndX - mStarX)
                val titleSize = (mMaxTextSize - d * (mMaxTextSize - mMinTextSize)).toFloat()
                tv_toolbar_title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }

        })
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        set.duration = 300
        set.start()

    }

    /**
     * Reverses toolbarAnimatorToCenter. Translation runs from the end offset back to 0, so d falls
     * from 1 to 0 and the size grows back to mMaxTextSize. The search icon fades to transparent
     * but stays VISIBLE.
     */
    fun toolbarAnimatorToStart() {
        if (iv_home_search.visibility == View.GONE) {
            iv_home_search.visibility = View.VISIBLE
        }
        val alphaAnimator = ObjectAnimator.ofFloat(iv_home_search, "alpha", 1f, 0f)
        val translationAnimator = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationX",
            (mEndX - mStarX),
            0f
        )
        val set = AnimatorSet()
        set.play(translationAnimator).with(alphaAnimator)
        translationAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val f = animation.animatedValue as Float
                val d = f / (mEndX - mStarX)
                val titleSize = (mMaxTextSize - d * (mMaxTextSize - mMinTextSize)).toFloat()
                tv_toolbar_title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            }
        })
        set.duration = 300
        set.start()
    }


    /**
     * The bean is stored first, so the VIP entry clicks have data even if the progress math fails.
     * Progress is done / total × 100, truncated: 3 of 4 gives 75.0 and shows "75%". A null count
     * throws, and the catch leaves the bars unchanged.
     */
    override fun showDailyOperation(bean: HomeDOTProgressBean) {
        mHomeDOTProgressBean = bean
        try {
            val domaProgress = (bean.QCOUNTOK!!.toFloat() / bean.QCOUNT!!) * 100
            val domtProgress = bean.PCOUNTOK!!.toFloat() / bean.PCOUNT!! * 100
            pb_home_doma_progress.progress = domaProgress.toInt()
            pb_home_domt_progress.progress = domtProgress.toInt()
            tv_home_doma_progress.text = "今日进度${domaProgress.toInt()}%"
            tv_home_domt_progress.text = "今日进度${domtProgress.toInt()}%"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val bannerList: ArrayList<BannerBean> = ArrayList()

    override fun showBanners(list: List<BannerBean>) {
        // Replaces the list in place and rebuilds the banner images from it.
        bannerList.clear()
        bannerList.addAll(list)
        setBanner()
    }

    override fun showMessage(t: MessageAndNoticeBean) {
        mMessageAndNoticeBean = t
        showMessageList()
    }


    override fun showNewsType(list: List<NewsTypeBean>) {
        mNewsTypeData.clear()
        mNewsTypeData.addAll(list)
        mTitles.clear()
        mFragments.clear()
        // With no types, the tab strip is hidden and a single page with an empty id and the true
        // flag is added, so the pager always has at least one page.
        if (list.size == 0) {
            tl_home_news_type.visibility = View.GONE
            mTitles.add("")
            mFragments.add(HomeNewsFragment.newInstance("", true))
        } else {
            tl_home_news_type.visibility = View.VISIBLE
            for (i in list) {
                mTitles.add(i.TYPE_NAME ?: "")
                mFragments.add(HomeNewsFragment.newInstance(i.ID ?: ""))
            }
        }
        mNewsVpAdapter?.notifyDataSetChanged()
        tl_home_news_type.setViewPager(vp_home_news)
        // The offscreen limit equals the page count, so every news page is kept alive instead of
        // rebuilt when the user swipes.
        vp_home_news.offscreenPageLimit = if (mFragments.size != 0) mFragments.size else 1
        vp_home_news.requestFocus()
    }

    override fun showNoice(it: MessageAndNoticeBean) {
        mMessageAndNoticeBean = it
        showNotice()
    }

    override fun compleListRequest(t: MutableList<*>) {
        checkEnd(t)
    }


    var mMenuList: MutableList<IndexBean> = ArrayList()
    /**
     * mMenuList was handed to mMenuAdapter in initWidget, so it is refilled in place. Sign data is
     * merged onto the sign item before the adapter is notified.
     */
    override fun showIndex(list: List<IndexBean>) {
        mMenuList.clear()
        mMenuList.addAll(list)
        showSignInfo()
        mMenuAdapter?.notifyDataSetChanged()
    }

    /**
     * Stores the info and refreshes the sign item. When isToSign is set, it continues a sign-in
     * that sign() started.
     */
    override fun showSignInfo(bean: SignInfoBean, isToSign: Boolean) {
        mSignInfoBean = bean
        showSignInfo()
        if (isToSign) {
            sign()
        }
    }

    /**
     * Updates the local info without a refetch. It marks the user signed and adds one to both
     * counts, treating a missing count as 0, so SIGN_COUNT 4 becomes 5. It then opens the sign
     * screen with the updated bean.
     */
    override fun signSuccess() {
        showToast("+1元宝")
        mSignInfoBean?.userSign?.userSign?.ISSIGN = "1"
        mSignInfoBean?.userSign?.userSign?.SIGN_COUNT =
            (mSignInfoBean?.userSign?.userSign?.SIGN_COUNT ?: 0) + 1
        mSignInfoBean?.userSign?.userSign?.ALL_SIGN_COUNT =
            (mSignInfoBean?.userSign?.userSign?.ALL_SIGN_COUNT ?: 0) + 1
        showSignInfo()
        toSignInActivity()
    }


    override fun showHotSearchs(list: List<HotSearchBean>) {
        mHostSearchs.clear()
        mHostSearchs.addAll(list)
        reShowHotSearch()
    }

    private var mHostSearchs: MutableList<HotSearchBean> = ArrayList()

    /**
     * Picks a random entry on each call: after the hot search result, onResume and onVisible. With
     * an empty list the current hint stays.
     */
    fun reShowHotSearch() {
        if (mHostSearchs.size > 0) {
            val nextInt = Random().nextInt(mHostSearchs.size)
            tv_home_search?.apply {
                this.text = mHostSearchs[nextInt]?.HOT_SEARCH ?: ""
            }
        }
    }


    val REQUEST_TO_MESSAGE_LSIT = 1
    fun showMessageList() {
        LogUtils.d("showMessageList")
        // Every message text goes into the marquee, but view_home_notice shows only if at least
        // one message has FLAG 10. With no messages the marquee card is left as it was. Flipping
        // starts only with more than one item, and a click on any item opens the message list.
        val list = ArrayList<String>()
        var isNoMessage = true
        mMessageAndNoticeBean?.apply {
            for (i in messageList) {
                if (i.FLAG == 10) {
                    isNoMessage = false
                }
                list.add(i.MESSAGE ?: "")
            }

            if (isNoMessage) {
                view_home_notice?.visibility = View.GONE
            } else {
                view_home_notice?.visibility = View.VISIBLE
            }

            if (list.size > 0) {
                cv_home_notice?.visibility = View.VISIBLE
                //设置数据集生成器
                val simpleMF = SimpleMF<String>(mContext!!)
                simpleMF.data = list
                //设置数据集生成器
                (tv_home_tip as SimpleMarqueeView<String>).setMarqueeFactory(simpleMF)
                if (list.size > 1) {
                    tv_home_tip?.startFlipping()
                }
                //设置item的点击事件
                (tv_home_tip as SimpleMarqueeView<String>).setOnItemClickListener(object :
                    OnItemClickListener<TextView, String> {
                    override fun onItemClickListener(mView: TextView, data: String, position: Int) {
                        toMessageList()
                    }
                })
            }
        }
    }

    private fun toMessageList() {
        val mContext = mContext!!
        val intent = Intent(mContext, MessageListActivity::class.java)
        // Opens the list for the bean's type, using empty strings when it is missing, with request
        // code REQUEST_TO_MESSAGE_LSIT.
        intent.putExtra("id", mMessageAndNoticeBean?.type?.ID ?: "")
        intent.putExtra("title", mMessageAndNoticeBean?.type?.TITLE ?: "")
        intent.putExtra("pic", mMessageAndNoticeBean?.type?.PIC ?: "")
        startActivityForResult(intent, REQUEST_TO_MESSAGE_LSIT)
    }


    fun showNotice() {
        // For STATUS "1", the notice shows only when an update check has run and found a version
        // code newer than the installed one. The tip that starts checkUpdate is then shown, and
        // the text width loses a further 64 dp to make room for it. Any other STATUS shows the
        // plain notice with only 64 dp taken off the screen width. Without a notice nothing
        // changes.
        mMessageAndNoticeBean?.apply {
            notice?.apply {
                tv_home_page_first_notice?.text = CONTENT
                if (STATUS == "1") {
                    if (Constants.isCheckUpdated && MyApplication.getApp().mNewestVersionCode > AppUtils.getAppVersionCode()) {
                        cl_home_page_first_notice?.visibility = View.VISIBLE
                        tv_home_page_first_notice_tip?.visibility = View.VISIBLE
                        tv_home_page_first_notice?.maxWidth =
                            ScreenUtils.getScreenWidth() - dp2px(64f) - dp2px(64f)
                        tv_home_page_first_notice_tip?.setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                checkUpdate(activity!!)
                            }
                        })
                    } else {
                        cl_home_page_first_notice?.visibility = View.GONE
                    }
                } else {
                    cl_home_page_first_notice?.visibility = View.VISIBLE
                    tv_home_page_first_notice?.visibility = View.VISIBLE
                    tv_home_page_first_notice_tip?.visibility = View.GONE
                    tv_home_page_first_notice?.maxWidth =
                        ScreenUtils.getScreenWidth() - dp2px(64f)
                }
            }
        }
    }


    override fun getMLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    private fun setBanner() {

        // Builds parallel image and title lists in bannerList order, with missing values as empty
        // strings. An empty bannerList yields one empty entry so the banner can still start.
        val imageUrlList = ArrayList<String>()
        val title = ArrayList<String>()

        for (i in 0 until bannerList.size) {
            imageUrlList.add(bannerList[i].ADVIMG ?: "")
            title.add((bannerList[i].ADVNAME ?: ""))
        }

        if (imageUrlList.size == 0) {
            imageUrlList.add("")
            title.add("")
        }
        banner_home_page?.setImages(imageUrlList)
        banner_home_page?.setBannerTitles(title)
        banner_home_page?.start()
    }

    fun infoChange() {
        showSignInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onReSelect() {
    }

    fun onLocationCahnge() {
        LogUtils.d("home onLocationCahnge")
        // Shows "定位失败" when the current city is null or empty. Refetching happens only after the
        // fragment has been shown and refreshed, and only when the last fetched id is null or
        // differs from the current one.
        tv_home_head_location.text =
            if (Constants.mCurrentLocation?.CITY.isNullOrEmpty()) "定位失败"
            else Constants.mCurrentLocation?.CITY
        if (!mIsFirstVisible) {
            if (mIsRefreshed) {
                if (!(mLastCityId != null && mLastCityId == Constants.mCurrentCityId)) {
                    LogUtils.d("home onLocationCahnge 成立")
                    getInfoForCity()
                }
            }
        }
    }

    fun showCitySelect() {
        // The hot cities are fixed name and id pairs. The located entry uses the real location's
        // city, or "定位失败" when that is empty, with id "-2".
        val hotCities = ArrayList<HotCity>()
        hotCities.add(HotCity("西安市", "438"))
        hotCities.add(HotCity("常州市", "203"))
        hotCities.add(HotCity("北京市", "2"))
        hotCities.add(HotCity("上海市", "3"))
        hotCities.add(HotCity("深圳市", "328"))
        hotCities.add(HotCity("南京市", "200"))
        CityPicker.from(this)//activity或者fragment
                .enableAnimation(true)
                .setLocatedCity(
                        LocatedCity(
                                Constants.mRealLocationBean?.CITY
                                        .let {
                                            if (it.isNullOrEmpty()) "定位失败"
                                            else it
                                        },
                                "-2"
                        )
                )
                .setHotCities(hotCities)
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        // 隐藏软键盘
                        hideInput()
                        val cityName = data?.name
                        // Picking the failure placeholder or an empty name does nothing. A city is
                        // posted to the main screen only when comparisonCityName finds it differs
                        // from the current city.
                        if (cityName == "定位失败") {
                            return
                        }
                        if (cityName.isNullOrEmpty()) {
                            return
                        }
                        if (!comparisonCityName(cityName!!, Constants.mCurrentLocation?.CITY ?: "")) {
                            RxBusManager.postCityChangeToMain(data?.name ?: "")
                        }
                    }

                    override fun onLocate() {

                    }

                    override fun onCancel() {

                    }
                })
                .show()
    }

    override fun onResume() {
        super.onResume()
        // Resuming and becoming visible both pick a new hint.
        reShowHotSearch()
    }

    override fun onVisible() {
        super.onVisible()
        reShowHotSearch()
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Runs only after the first refresh finishes. The search icon animation starts 1 s later
        // with background color 0, and any failure, such as a missing view, is caught and printed.
        if (!mIsSearchAnimed) {
            mIsSearchAnimed = true
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    try {
                     pav_home_search.setColorBg(0).startAnim()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }

            }, 1000)

        }
    }

    override fun onNetChange(type: NetworkUtils.NetworkType) {
        // NETWORK_NO and NETWORK_UNKNOWN show the error group, and any other type hides it.
        when (type) {
            NetworkUtils.NetworkType.NETWORK_NO,
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> {
                showNetErrorView()
            }
            else -> {
                hideNetErrorView()
            }
        }

    }
    fun showNetErrorView(){
        cg_home_page_net_error.visibility = View.VISIBLE
    }

    fun hideNetErrorView(){
        cg_home_page_net_error.visibility = View.GONE
    }


}
