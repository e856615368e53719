/*
 * Builds a page with a banner carousel, a hot-activity list, an activity-scheme list and three
 * matchmaking menus, all filled from presenter results. lazyLoadData starts autoRefresh, and
 * loadRefreshAndLoadmoreData asks the presenter for four data sets. Each data set comes back
 * through its own show method, which copies the items into a fragment-owned list and then
 * refreshes the matching adapter or views. The item click handlers and the banner click read those
 * same lists by position. Several clicks first pass a VipLevelHelper level check and open their
 * screen only when isAccordLevel returns true.
 */
package com.gz.goodneighbor.mvp_v.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadFragment
import com.gz.goodneighbor.mvp_m.adapter.activity.RvActivityAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.RvActivitySchemeAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.MatchmakingInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityContract
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityPresenter
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingMyClientActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingPeriodsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.image.banner.HomeDIsplayUtil
import com.gz.goodneighbor.utils.share.ShareBean
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_activity.*

class ActivityFragment: BaseRefreshLoadFragment<ActivityPresenter>(), ActivityContract.View {
    // Backs the banner pages; bannerClick maps a 1-based banner position onto this 0-based list.
    val mBannerList = ArrayList<BannerBean>()
    // Item click handlers index this list by adapter position, so showActivitys updates it with
    // clear and addAll rather than assigning a new list.
    var mActivitys = mutableListOf<ActivityBean>()
    var mSchemes = mutableListOf<NewsBean>()
    // Kept after showMatchmakingInfo so the second matchmaking menu can read its share title,
    // text, URL and picture from slot 1.
    var mMatchmakingInfoList = mutableListOf<MatchmakingInfoBean>()
    // Created in initWidget; calls go through ?., so a notify made before initWidget runs does
    // nothing.
    var mActivityAdapter: RvActivityAdapter? = null
    var mActivitSchemeAdapter: RvActivitySchemeAdapter? = null

    override fun getMLayoutId(): Int = R.layout.fragment_activity


    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Registers this fragment as the contract view, so presenter results arrive in the show
        // methods below.
        mPresenter.attachView(this)
    }


    override fun initVariables() {
        super.initVariables()
    }

    override fun onAllVisible() {
        super.onAllVisible()
        // Runs each time the page becomes fully visible, so the status bar font colour is set
        // again after returning from another screen.
        setStatusFontColor(true)
    }

    override fun initWidget() {
        super.initWidget()
        // The !! throws if mToolbar is still null when the widgets are built.
        initImmersionBar(mToolbar!!)
        setPageTitle("活动获客")

        mActivityAdapter = RvActivityAdapter(R.layout.item_activity_list, mActivitys)
        rv_activity_hot_activity.layoutManager = LinearLayoutManager(mContext)
        rv_activity_hot_activity.adapter = mActivityAdapter
        // With nested scrolling off, this list moves with its scrolling parent instead of
        // scrolling on its own.
        rv_activity_hot_activity.isNestedScrollingEnabled = false

        mActivitSchemeAdapter = RvActivitySchemeAdapter(R.layout.item_activity_scheme_list, mSchemes)
        rv_activity_scheme.layoutManager = LinearLayoutManager(mContext)
        rv_activity_scheme.adapter = mActivitSchemeAdapter
        rv_activity_scheme.isNestedScrollingEnabled = false

        // A click on the whole row and a click on the layout_activity_item child both lead to the
        // same level-checked detail screen.
        mActivityAdapter?.setOnItemClickListener { _, _, position ->
            val bean = mActivitys[position]
            toActivityDetail(bean)
        }

        mActivityAdapter?.setOnItemChildClickListener { _, view, position ->
            val bean = mActivitys[position]
            when (view.id) {
                R.id.layout_activity_item -> {
                    toActivityDetail(bean)
                }
                // Opens the participant list; a null ID is sent as an empty string, and the whole
                // bean is passed along too.
                R.id.view_activity_item_join_count -> {
                    val intent = Intent(mContext, ActivityJoinsActivity::class.java)
                    intent.putExtra("id", bean.ID ?: "")
                    intent.putExtra("bean", bean)
                    openActivity(intent)
                }
            }
        }

        // Scheme rows need the DOMA module level; the check's title is mTitle, or an empty string
        // when that is null, and the subtitle is the fixed use text.
        mActivitSchemeAdapter?.setOnItemClickListener { _, _, position ->
            val title = "使用"
            val vipLevelHelper = VipLevelHelper(
                mTitle ?: "",title,
                VipLevelHelper.MODULE_LEVEL_DOMA,
                VipLevelHelper.CODE_DOMA
            )
            if(vipLevelHelper.isAccordLevel(true,activity)){
                // Looked up only after the level check passes; the detail screen receives the
                // scheme's INFORMATIONID.
                val bean = mSchemes[position]
                val intent = Intent(mContext, NewsDetailsActivity::class.java)
                intent.putExtra("informationId", bean.INFORMATIONID)
                openActivity(intent)
            }
        }

        // Every view registered here is routed to onClick below, which branches on the view id.
        clickViewListener(view_activity_to_scheme, this)
        clickViewListener(view_activity_to_hot_activity, this)
        clickViewListener(view_activity_menu_1, this)
        clickViewListener(view_activity_menu_2, this)
        clickViewListener(view_activity_menu_3, this)
        clickViewListener(view_activity_to_matchmaking, this)
        clickViewListener(view_activity_matchmaking_menu1, this)
        clickViewListener(view_activity_matchmaking_menu2, this)
        clickViewListener(view_activity_matchmaking_menu3, this)
        clickViewListener(rtv_activity_to_more_activity, this)


        initBanner()
    }

    // Uses the activity-share module level; on success it opens the goods detail screen with
    // is_activity set, and a null bean sends an empty good_id.
    private fun toActivityDetail(bean: ActivityBean?) {
        val title = "热门活动"
        val subTitle = "使用"
        val vipLevelHelper = VipLevelHelper(
            title,subTitle,
            VipLevelHelper.MODULE_LEVEL_ACTIVITY_SHARE,
            VipLevelHelper.CODE_ACTIVITY_SHARE
        )
        if(vipLevelHelper.isAccordLevel(true,activity)){
            val intent = Intent(mContext, GoodDetailsActivity::class.java)
            intent.putExtra("good_id", bean?.ID ?: "")
            intent.putExtra("is_activity", true)
            openActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_activity_to_scheme -> {
                openActivity(ActivitySchemeListActivity::class.java)
            }
            R.id.view_activity_to_hot_activity -> {
                // This header does not navigate: it requests the activity list again, and the
                // result arrives in showActivitys.
                mPresenter.getActivitys()
            }
            R.id.view_activity_menu_1 -> {
                // The first menu and the matchmaking header share one path into
                // MatchmakingActivity.
                checkToMatchmaking()
            }
            R.id.view_activity_menu_2 -> {
                openActivity(ActivityListActivity::class.java)
            }
            R.id.view_activity_menu_3 -> {
                openActivity(ActivitySchemeListActivity::class.java)
            }
            R.id.view_activity_to_matchmaking -> {
                checkToMatchmaking()
            }
            R.id.view_activity_matchmaking_menu1 -> {
                openActivity(MatchmakingPeriodsActivity::class.java)
            }
            R.id.view_activity_matchmaking_menu2 -> {
                // Here the module and code constants are passed as the helper's third and fourth
                // arguments, with fixed strings as its title and subtitle.
                val title = VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE_JOIN
                val subTitle = VipLevelHelper.CODE_MATCHMAKING_INVITE_REGISTER
                val vipLevelHelper = VipLevelHelper("邀相亲用户填资料功能", "使用", title, subTitle)
                if(vipLevelHelper.isAccordLevel(true,activity)) {
                    // 邀请加入
                    try {
                        // Needs at least two matchmaking items. With fewer, the
                        // IndexOutOfBoundsException is swallowed by the empty catch, so nothing
                        // opens. A null activity at the !! below ends the same way.
                        val bean01 = mMatchmakingInfoList[1]
                        ShareActivity.openShareActivity(
                            this,
                            Intent(mContext, ShareActivity::class.java).apply {
                                // Each null share field becomes an empty string; this web-page
                                // bean is placed in the fifth slot of the ShareBean passed to the
                                // share screen.
                                val bean = ShareBean.ShareWebPager(
                                    bean01.SHARETITLE ?: "",
                                    bean01.SHAREDETAIL ?: "",
                                    bean01.SHAREURL ?: "",
                                    bean01.SHAREPIC ?: "",
                                    null, null
                                )
                                putExtra(
                                    "share_bean",
                                    ShareBean(
                                        null, null, null, null,
                                        bean,
                                        null, null, null, false
                                    )
                                )
                                putExtra("share_type", 4)
                                putExtra("type", GoodPosterActivity.TYPE_MATCHMAKING1)
                                putExtra("message_id", "")
                                putExtra("message_type", Constants.MSG_TYPE_URL)
                            },
                            activity!!
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.view_activity_matchmaking_menu3 -> {
                openActivity(MatchmakingMyClientActivity::class.java)
            }
            R.id.rtv_activity_to_more_activity -> {
                // 更多活动
                openActivity(ActivityListActivity::class.java)
            }
        }
    }

    // Configures the carousel once, and setBanner then supplies the pages; auto-play advances
    // every 2500 ms.
    private fun initBanner() {
        banner_activity?.run {
            setBannerStyle(1)
            setImageLoader(HomeDIsplayUtil())
            setBannerAnimation(Transformer.Default)
            isAutoPlay(true)
            setDelayTime(2500)
            setIndicatorGravity(6)
            setOnBannerClickListener {
                // The listener gets the banner library's position, which bannerClick shifts by one
                // before indexing mBannerList.
                bannerClick(it)
            }
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Only the child whose index equals the selected position gets the selected
                // drawable, and all other children get the grey one.
                override fun onPageSelected(position: Int) {
                    try {
                        // When setBanner added no indicator views (one page or none), childCount
                        // is 0 and this loop does nothing.
                        for (i in 0 until banner_indicator_activity.childCount) {
                            val imageView = banner_indicator_activity.getChildAt(i) as? ImageView
                            if (i == position) {
                                imageView?.setImageResource(R.drawable.indicator_select_man)
                            } else {
                                imageView?.setImageResource(R.drawable.indicator_unselect_gray)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            });
        }

        // Runs with mBannerList still empty, so the carousel starts with the single placeholder
        // page until showBanner fills it.
        setBanner()
    }

    // Rebuilds images, titles and indicator dots from mBannerList, and is called on init and on
    // each showBanner.
    private fun setBanner() {
        val imgs = ArrayList<String>()
        val titles = ArrayList<String>()
        for (i in 0 until mBannerList.size) {
            imgs.add(mBannerList[i].ADVIMG ?: "")
            titles.add(mBannerList[i].ADVNAME ?: "")
        }
        // An empty list gets one empty page so the banner still has something to show. For
        // example, 0 banners give 1 placeholder and no dots, while 3 banners give 3 pages and 3
        // dots.
        if (imgs.size == 0) {
            imgs.add("")
            titles.add("")
        }
        //设置指示器
        banner_indicator_activity.removeAllViews()
        if (imgs.size > 1) {
            for (i in imgs) {
                val imageView = ImageView(mContext)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each dot gets 2.5 dp on its left and right; its drawable is set only later, in
                // onPageSelected.
                params.setMargins(SizeUtils.dp2px(2.5f), 0, SizeUtils.dp2px(2.5f), 0)
                banner_indicator_activity.addView(imageView, params)
            }
        }
        banner_activity?.setImages(imgs)
        banner_activity?.setBannerTitles(titles)
        banner_activity?.start()
    }


    /**
     * 点击事件
     * @param it Int
     */
    private fun bannerClick(it: Int) {
        try {
            // Position 1 reads mBannerList[0]. A click on the placeholder page with an empty list
            // throws, and the exception is only printed.
            val bean = mBannerList[it - 1]
            // A failed cast of the host activity is caught by the same handler.
            BannerHelper.clickBanner(bean, activity as AppCompatActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun checkToMatchmaking() {
        openActivity(MatchmakingActivity::class.java)
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first lazy load starts an automatic refresh instead of calling the presenter
        // directly.
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        // The four requests are independent, and each result updates its own section in whatever
        // order it returns.
        super.loadRefreshAndLoadmoreData()

        mPresenter.getActivitySchemes()         // 获取活动方案列表
        mPresenter.getBanner()
        mPresenter.getActivitys()
        mPresenter.getMatchmakingInfo()
    }


    override fun showBanner(list: List<BannerBean>) {
        // The list is replaced, not appended to, so the page count matches the latest response.
        mBannerList.clear()
        mBannerList.addAll(list)
        setBanner()
    }

    override fun showActivitys(list: List<ActivityBean>) {
        mActivitys.clear()
        mActivitys.addAll(list)

        mActivityAdapter?.notifyDataSetChanged()
        // The hot-activity group is hidden when the response is empty and shown again once it has
        // items.
        if(mActivitys.size == 0) cg_activity.visibility = View.GONE
        else cg_activity.visibility = View.VISIBLE
    }

    // Slots 0, 1 and 2 fill the three matchmaking menus; a slot the list lacks shows the
    // defaults.
    override fun showMatchmakingInfo(list: List<MatchmakingInfoBean>) {
        // This group is set to GONE on every call, whatever the list holds.
        cg_activity_matchmaking.visibility = View.GONE
        mMatchmakingInfoList.clear()
        mMatchmakingInfoList.addAll(list)

        // Each missing slot, or missing field, shows the same default text for both title and
        // subtitle.
        tv_activity_matchmaking_title1.text = list.getOrNull(0)?.MAINTITLE ?: "相亲会"
        tv_activity_matchmaking_subtitle1.text = list.getOrNull(0)?.SUBHEADING ?: "相亲会"
        tv_activity_matchmaking_title2.text = list.getOrNull(1)?.MAINTITLE ?: "相亲会"
        tv_activity_matchmaking_subtitle2.text = list.getOrNull(1)?.SUBHEADING ?: "相亲会"
        tv_activity_matchmaking_title3.text = list.getOrNull(2)?.MAINTITLE ?: "相亲会"
        tv_activity_matchmaking_subtitle3.text = list.getOrNull(2)?.SUBHEADING ?: "相亲会"

        // A missing slot loads an empty URL, so the round default drawable is shown.
        MyImageLoader.loadCirclePic(
            mContext!!, list.getOrNull(0)?.MIAIPIC ?: "", iv_activity_matchmaking_menu1, R.drawable.ic_default_round,
                R.drawable.ic_default_round
            )
        MyImageLoader.loadCirclePic(
            mContext!!, list.getOrNull(1)?.MIAIPIC ?: "", iv_activity_matchmaking_menu2, R.drawable.ic_default_round,
                R.drawable.ic_default_round
            )
        MyImageLoader.loadCirclePic(
            mContext!!, list.getOrNull(2)?.MIAIPIC ?: "", iv_activity_matchmaking_menu3, R.drawable.ic_default_round,
                R.drawable.ic_default_round
            )

        // Only the first menu's button changes: STATE "0" shows the invite text, and any other
        // value, including a missing slot 0, shows the past-events text.
        if (list.getOrNull(0)?.STATE == "0") {
            rtv_activity_matchmaking_submit1.text = "立即邀约"
        } else {
            rtv_activity_matchmaking_submit1.text = "往期活动"
        }
    }

    override fun showActivitySchemes(list: List<NewsBean>) {
        // Scheme row clicks read mSchemes by position, so it is refilled in place before the
        // adapter is notified.
        mSchemes.clear()
        mSchemes.addAll(list)
        mActivitSchemeAdapter?.notifyDataSetChanged()
        // The scheme group is hidden when the response is empty, the same way cg_activity is
        // handled above.
        if(mSchemes.size == 0) cg_scheme.visibility = View.GONE
        else cg_scheme.visibility = View.VISIBLE
    }
}
