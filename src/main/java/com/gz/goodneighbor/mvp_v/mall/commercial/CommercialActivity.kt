/*
 * Runs a merchant-management screen: a header of counts above a ViewPager with two
 * CommercialListFragment pages, all inside a pull-to-refresh layout. loadData checks the access
 * level and then starts a refresh, and each refresh asks the presenter for header data. The
 * presenter answers through showHeadInfo, which fills the counts and gives the same bean to both
 * fragments, or through getHeadInfoError. Tab clicks and page swipes share one styling path, and
 * the filter popup on the second tab reaches that page through selectFilter. Two app-bar offset
 * listeners switch the title, status-bar and tab-background styles as the header collapses.
 */
package com.gz.goodneighbor.mvp_v.mall.commercial

import android.graphics.drawable.BitmapDrawable
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialContract
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialPresenter
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_commercial_manager.*

class CommercialActivity : BaseInjectActivity<CommercialPresenter>(), CommercialContract.View {


    // The injected presenter must exist before initPresenter dereferences it with !!.
    override fun initInject() {
        super.initInject()
        mActivityComponent!!.inject(this)
    }

    // Attaching this view is what lets the presenter's showHeadInfo and getHeadInfoError callbacks
    // reach this activity.
    override fun initPresenter() {
        super.initPresenter()
        mPresenter!!.attachView(this)
    }

    // Stays null until the first successful showHeadInfo; until then the invite share falls back
    // to empty strings.
    var mCommercialHeadBean: CommercialHeadBean? = null

    override fun initWidget() {
        super.initWidget()
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Every refresh reloads the header. The first one, started by autoRefresh in
                // loadData, leaves the filters alone. Later ones call resetFilter(null) on the
                // fragment of the page currently shown.
                mPresenter.getHeadInfo()
                if (isFirstRequest) {
                    isFirstRequest = false
                } else {
                    mFragments[vp.currentItem].resetFilter(null)
                }

            }

        })

        setPageTitle("商户管理")
        // Order matters: index 1 must be the TYPE_ENTER list, because the filter popup,
        // selectFilter and showPopForFilter all address mFragments[1] directly.
        mFragments.add(CommercialListFragment.newInstance(CommercialListFragment.TYPE_INVITE))
        mFragments.add(CommercialListFragment.newInstance(CommercialListFragment.TYPE_ENTER))
        // The titles are blank because the tab labels are drawn by the header views, not by the
        // adapter.
        mTitles.add("")
        mTitles.add("")
        val adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipes and tab clicks, which set vp.currentItem, both arrive here, so the tab
            // styling lives in one place.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        showStyleForSelectTab1()
                    }
                    1 -> {
                        showStyleForSelectTab2()
                    }
                }
            }
        })
        vp.currentItem = 0
        clickViewListener(view_cm_head_tab1, this)
        clickViewListener(view_cm_head_tab2, this)
        clickViewListener(rtv_cm_invite, this)
        clickViewListener(tv_cm_head_tab_filter, this)

        // Applies the first tab's style directly rather than waiting for the page-change listener.
        showStyleForSelectTab1()


        // IDLE is treated like EXPANDED, so only COLLAPSED switches to the light title bar and
        // dark status-bar font. setTitleStyle ignores repeated states.
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(0.3f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> setTitleStyle(true)
                    State.COLLAPSED -> setTitleStyle(false)
                    State.IDLE -> setTitleStyle(true)
                }
            }
        })


        // mTabBg doubles as state: the colour int -1 (opaque white) marks collapsed, and the
        // colorDefaultBg value marks expanded or idle. The equality checks make each background
        // change run once per transition.
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(1.0f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        if (mTabBg == -1) {
                            mTabBg = mContext.resources.getColor(R.color.colorDefaultBg)
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }
                    }
                    State.COLLAPSED -> {
                        if (mTabBg == mContext.resources.getColor(R.color.colorDefaultBg)) {
                            mTabBg = -1
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }
                    }
                    State.IDLE -> {
                        if (mTabBg == -1) {
                            mTabBg = mContext.resources.getColor(R.color.colorDefaultBg)
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }

                    }
                }
            }
        })


        setTitleBarDark()
        setLightFontStatusBar()

        // Posted so it runs after layout. The top margin is the status bar plus the title height
        // plus 6dp; for example, 72px + 132px + 18px (6dp at density 3) gives 222px.
        cl_cm_head_info.post {
            val statusHeight = BarUtils.getStatusBarHeight()
            val titleHeight = mContext!!.resources.getDimension(R.dimen.title_label_height).toInt()
            val headInfoTopMargin = statusHeight + titleHeight + SizeUtils.dp2px(6f)

            val layoutParams = cl_cm_head_info.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(SizeUtils.dp2px(11f), headInfoTopMargin, SizeUtils.dp2px(11f), 0)
            cl_cm_head_info.layoutParams = layoutParams

        }

        // Pads the title-bar container by the status-bar height so its content starts below the
        // status bar.
        fl_titlebar_parent?.setPadding(0,BarUtils.getStatusBarHeight(),0,0)

    }

    // mIsDark makes this a no-op when the requested style is already active, so repeated listener
    // calls do not re-apply the bar styles.
    fun setTitleStyle(isDark: Boolean) {
        if (isDark) {
            if (!this.mIsDark) {
                this.mIsDark = isDark
                setLightFontStatusBar()
                setTitleBarDark()
            }
        } else {
            if (this.mIsDark) {
                this.mIsDark = isDark
                setDarkFontStatusBar()
                setTitleBarLight()
            }
        }
    }


    override fun loadData() {
        super.loadData()

        // If the level check fails, the activity finishes without requesting any data.
        if (VipLevelHelper(mTitle ?: "", "使用", VipLevelHelper.MODULE_LEVEL_COMMERCIAL, VipLevelHelper.CODE_COMMERCIAL).isAccordLevel(true, this)) {
            // autoRefresh triggers onRefresh, which sends the first header request.
            refresh.autoRefresh()
        } else {
            finish()
        }
    }

    // Only stops the spinner; the header keeps whatever values it last showed.
    override fun getHeadInfoError() {
        refresh.finishRefresh()
    }

    var mFragments = mutableListOf<CommercialListFragment>()
    var mTitles = mutableListOf<String>()

    var isFirstRequest = true

    override fun showHeadInfo(t: CommercialHeadBean) {
        refresh.finishRefresh()
        mCommercialHeadBean = t
        // Both fragments share the same bean reference; initWidget guarantees that indices 0 and 1
        // exist.
        mFragments[0].mHeadBean = mCommercialHeadBean
        mFragments[1].mHeadBean = mCommercialHeadBean

        // A null count is shown as "0".
        tv_cm_commercial_number.text = (t.SHOPNUM ?: 0).toString()
        tv_cm_head_info1.text = (t.ORDERNUM ?: 0).toString()
        tv_cm_head_info2.text = (t.INTEGRAL ?: 0).toString()
        tv_cm_head_info3.text = (t.GOODSNUM ?: 0).toString()

        // The first tab's dot appears only when NEW_MESSAGE is exactly "1"; the second tab's dot
        // is always hidden.
        if (mCommercialHeadBean?.NEW_MESSAGE == "1") {
            iv_cm_head_tab1_point.visibility = View.VISIBLE
        } else {
            iv_cm_head_tab1_point.visibility = View.GONE
        }
        iv_cm_head_tab2_point.visibility = View.GONE
    }


    override var mToolbarUseBackground: Boolean = false

    // Starts at the expanded value, matching the background state before any offset callback.
    var mTabBg = MyApplication.getApp().resources.getColor(R.color.colorDefaultBg)
    // Starts true to match the setTitleBarDark call in initWidget.
    var mIsDark: Boolean = true


    override fun getMLayoutId(): Int {
        return R.layout.activity_commercial_manager
    }

    private fun showStyleForSelectTab1() {
        tv_cm_head_tab1.setTextColor(mContext.resources.getColor(R.color.blueCommerical))
        tv_cm_head_tab2.setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        iv_cm_head_tab1.visibility = View.VISIBLE
        iv_cm_head_tab2.visibility = View.GONE
        tv_cm_head_tab_filter.visibility = View.GONE
    }

    // The filter button shows only on the second tab, because the filter applies only to
    // mFragments[1].
    private fun showStyleForSelectTab2() {
        tv_cm_head_tab1.setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        tv_cm_head_tab2.setTextColor(mContext.resources.getColor(R.color.blueCommerical))
        iv_cm_head_tab1.visibility = View.GONE
        iv_cm_head_tab2.visibility = View.VISIBLE
        tv_cm_head_tab_filter.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_cm_head_tab1 -> {
                vp.currentItem = 0
            }
            R.id.view_cm_head_tab2 -> {
                vp.currentItem = 1
            }

            R.id.tv_cm_head_tab_filter -> {
                showPopForFilter(tv_cm_head_tab_filter)
            }

            R.id.rtv_cm_invite -> {
                // With no header loaded yet, every share field becomes an empty string.
                val shareTitle = mCommercialHeadBean?.SHARE_TITLE ?: ""
                val shareDetails = mCommercialHeadBean?.SHARE_DETAILS ?: ""
                val shareUrl = mCommercialHeadBean?.SHARE_URL ?: ""
                val sharePic = mCommercialHeadBean?.SHARE_PIC ?: ""
                val shareBean = ShareBean(null, null, null,
                        null, ShareBean.ShareWebPager(shareTitle, shareDetails,
                        shareUrl, sharePic, null, null), null, null, null, false)
                // Empty subclass; all callbacks keep the base listener's behaviour.
                val listener = object : SharePlatformActionListener() {
                }
                WechatShare(shareBean, Wechat.NAME, listener).share(4)
            }
        }
    }

    var mPopupWindow: PopupWindow? = null
    var mCurrentPositon = -1
    /**
     * 显示筛选下拉列表pop
     */
    fun showPopForFilter(view: View) {
        // Ignored while the second list is refreshing or loading.
        if (mFragments[1].isRefrshOrLoading()) {
            return
        }
        // A tap within 300 ms of the last dismissal is ignored, so the touch that closes the popup
        // from outside does not immediately reopen it. A dismissal at t followed by a tap at
        // t+120ms is dropped.
        if (TimeUtils.getNowMills() - mPopupDimissTime < 300) {
            return
        }

        // The window is created once and reused, but its content is rebuilt on every show so the
        // highlighted option matches the current filter.
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(MyApplication.context)
        }

        // 下拉列表布局
        val listView: View = getFilterPopupView()

        mPopupWindow!!.contentView = listView
        mPopupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.width = SizeUtils.dp2px(76f)
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow?.isFocusable = true
        // A background drawable is what lets outside touches dismiss a PopupWindow on older
        // platform versions.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow!!.isOutsideTouchable = true

        //阴影
        mPopupWindow?.setOnDismissListener {
            // Records the dismissal time for the 300 ms guard, then undoes the dimming applied
            // below.
            mPopupDimissTime = TimeUtils.getNowMills()
            val winParams1 = window.attributes
            winParams1.alpha = 1.0f
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = winParams1
        }

        // Dims the whole activity window to 0.8 alpha while the popup is open.
        val winParams = window.attributes
        winParams.alpha = 0.8f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = winParams

        //获取view在屏幕的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        if (mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
        } else {
            // x = screen width − 15dp − 78dp. At 1080px and density 3 that is 1080 − 45 − 234 =
            // 801px, so the 228px-wide popup ends at 1029px. y puts the popup just below the
            // filter button.
            mPopupWindow!!.showAtLocation(view, Gravity.TOP or Gravity.LEFT,
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f) - SizeUtils.dp2px(78f),
                    location[1] + tv_cm_head_tab_filter.height)
        }
    }
    // Initialised to the creation time, so a filter tap within 300 ms of the activity being
    // created is also ignored.
    var mPopupDimissTime = TimeUtils.getNowMills()


    /**
     * 头部筛选popView
     */

    fun getFilterPopupView(): View {
        val view = layoutInflater.inflate(R.layout.layout_popup_commercial_filter, null, false)
        val tvDate = view.findViewById<TextView>(R.id.tv_filter_date)
        val tvSales = view.findViewById<TextView>(R.id.tv_filter_sales)

        // Highlights the active option. If the filter matches neither constant, both options keep
        // their inflated default state.
        val currentFilter = mFragments[1].mFilter
        when {
            currentFilter == CommercialListFragment.FILTER_SALES -> {
                tvSales.setSelected(true)
                tvDate.setSelected(false)
            }
            currentFilter == CommercialListFragment.FILTER_DATE -> {
                tvDate.setSelected(true)
                tvSales.setSelected(false)
            }
        }

        clickViewListener(tvDate, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissing right after selecting triggers the dismiss listener, which restores
                // the window alpha.
                selectFilter(CommercialListFragment.FILTER_DATE)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(tvSales, object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectFilter(CommercialListFragment.FILTER_SALES)
                mPopupWindow?.dismiss()
            }
        })

        return view
    }

    fun selectFilter(filter: String) {

        // Any string is passed on to the fragment, but only the two known constants update the
        // button label below.
        mFragments[1].resetFilter(filter)

        when (filter) {
            CommercialListFragment.FILTER_SALES -> {
                tv_cm_head_tab_filter.text = "销量"
            }
            CommercialListFragment.FILTER_DATE -> {
                tv_cm_head_tab_filter.text = "入驻时间"
            }
        }


    }


}
