/*
 * Runs the mall home screen: a banner carousel, big and small menu grids, a special-offer strip,
 * one ad image, a filter bar and a paged two-column goods grid under a collapsing app bar. The
 * presenter fetches each section and returns it through the show callbacks. Each callback copies
 * the data into a backing list shared with an adapter, then reshapes or hides the matching view.
 * The filter choices are kept in fields and become the arguments of every goods request, whether
 * from refresh, paging or a filter change. A location change flags the filter for reloading and
 * triggers a refresh, which waits until the page is first shown. The app bar offset fades the
 * toolbar between transparent and white.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.common.zxing.CaptureActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvBigMenuAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvSmallMenuAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvSpecialOfferAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.MallMenu
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_p.contract.mall.MallHomeContract
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.DisplayUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.helper.IndexHelper
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.MenuProgressView
import com.gz.goodneighbor.widget.filter.MyFilterView
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener
import com.gz.goodneighbor.widget.horizontal.MyHorizontalScrollView
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.gz.goodneighbor.widget.radius.RadiusLinearLayout
import com.youth.banner.Banner
import com.youth.banner.Transformer

/**
 * View side of MallHomeContract and receiver of MyFilterView choices through onSelected. The base
 * fragment supplies the goods list, mData, mPageNumber and mIsRefreshing used by the paging code
 * below.
 */
class MallHomeFragment : BaseRecyclerFragment<MallHomePresenter, GoodInfo>(),
    MallHomeContract.View, MyMainActivity.FragmentSelectListener, FilterSelectedListener {



    //筛选数据
    var mFilterBean: FilterBean? = null
    /**
     * Menu id of the chosen type. Unlike the circle and sort values, which fall back to an empty
     * string, it is passed to getGoods as is, including null. Every filter reload resets it to
     * null.
     */
    var mGoodsMenuId: String? = null
    /**
     * Chosen business circle. Only its ID is sent to getGoods, or an empty string when nothing is
     * chosen.
     */
    var mBusinessCircleList: FilterBean.BusinessCircle.BusinessCircleList? = null
    /**
     * mGoodsMenuId is copied from this bean's ID in onSelected, so the two stay in step there.
     */
    var mTypeBean: FilterBean.AmenuTwo? = null
    /**
     * Chosen sort. Its SORTVALUES go to getGoods, or an empty string when it is null.
     */
    var mSortBean: FilterBean.GoodsSorting? = null
    /**
     * Set by onLocationSuccess, so the next refresh clears all four selections and asks the
     * presenter for the filter again.
     */
    private var mIsNeedReLoadFilterBean = false

    //大菜单
    var mBigMenuAdapter: RvBigMenuAdapter? = null
    /**
     * Backing list held by mBigMenuAdapter. showBIgMenus refills it in place, so the adapter keeps
     * seeing the same list object.
     */
    var mBigMenuData: MutableList<IndexBean> = mutableListOf()

    //广告
    var mAdvBean: BannerBean? = null

    //轮播图
    var mBannerList: MutableList<BannerBean> = mutableListOf()
    var mTitles: MutableList<String> = mutableListOf()

    //小菜单
    private var mSmallMenuAdapter: RvSmallMenuAdapter? = null
    /**
     * Backing list held by mSmallMenuAdapter. Its size decides the grid shape in showSmallMenus.
     */
    var mSmallMenuData: MutableList<SmallMenu> = mutableListOf()
    /**
     * Set in showSmallMenus to 87.5dp in pixels times (count minus four). It is negative when
     * there are fewer than four items.
     */
    var mSmallMenuMaxWidth: Float = 0F

    //特惠商品
    var mSpeciaOfferAdapter: RvSpecialOfferAdapter? = null
    /**
     * Backing list for mSpeciaOfferAdapter, refilled in place by showSpecialOffers.
     */
    var mSpecialOfferData: MutableList<BannerBean> = mutableListOf()

    //热门搜索
    var mHotSearch: String? = null

    //地址选择,请求码
    var REQUEST_TO_SELECT_LOCATION = 1

    //筛选菜单展开
    private var mIsMenuExpand = false

    //标识首次定位成功
    var mLocationFirstSuccess = false
    //标识需要更改menu显示状态
    var mNeedShowMenu = false

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching this fragment is what lets the presenter call back into the show and to
        // methods below.
        mPresenter.attachView(this)
    }


    /**
     * The location subscription made here is released in onDestroy. Each section's adapter is
     * built over its still-empty backing list, so the later show callbacks only refill the list
     * and notify. The four views registered at the end are handled in onClick.
     */
    override fun initWidget() {
        super.initWidget()
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        initImmersionBar(toolbar)
        //注册rxbus
        RxBusManager.subscribeLocationChangeToMallHome(this)
        initBanner()
        initSpecialOffer()
        initBigMenu()
        initSmallMenu()
        view!!.findViewById<View>(R.id.view_mall_head_to_scan).clickViewListener(this)
        view!!.findViewById<View>(R.id.view_mall_head_to_location).clickViewListener(this)
        view!!.findViewById<RadiusLinearLayout>(R.id.rll_mall_head_to_search).clickViewListener(this)
        view!!.findViewById<ImageView>(R.id.iv_mall_adv).clickViewListener(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // 10dp padding on all four sides of the goods grid, which lays items out in two columns.
        mRecyclerView?.setPadding(SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(10F))
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        // The adapter runs in its home mode over mData, which the base fragment fills through
        // showDataList.
        mAdapter = RvMallAdapter(RvMallAdapter.TYPE_HOME, R.layout.item_mall_home_goods_list, mData)
        (mAdapter as RvMallAdapter).setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as GoodInfo
            toGoodDeatilActivity(item)
        }
        (mAdapter as RvMallAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_mhgl_share -> {
                    val item = adapter.data[position] as GoodInfo
                    // The poster opens only when FLAG equals 1 and RESIDUE_COUNT is positive, and
                    // only if AntiShakeUtils does not reject the tap within its 1000 ms window. In
                    // every other case the tap does nothing.
                    if (item.FLAG == 1 && item.RESIDUE_COUNT > 0 && !AntiShakeUtils.isInvalidClick(view, 1000)) {
                        toGoodPostActivity(item)
                    }
                }
            }
        }
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Sends the goods id, picture and shop id. A null shop id is sent as an empty string, so that
     * extra is always a non-null String.
     */
    private fun toGoodDeatilActivity(goodDetail: GoodInfo) {
        val intent = Intent(context, GoodDetailsActivity::class.java)
        intent.putExtra("good_id", goodDetail.ID)
        intent.putExtra("good_pic", goodDetail.GOODS_PIC)
        intent.putExtra("shop_id", goodDetail.SHOPID ?: "")
        startActivity(intent)
    }

    /**
     * Builds a goods PostBean. The poster image is loaded by URL from POSTERPIC, the QR code
     * encodes SHAREURL in long form, and SHARE_TXT is offered as copyable text. The bean is passed
     * as a Parcelable, and the screen opens with a scene transition whose cast assumes the host is
     * an AppCompatActivity.
     */
    private fun toGoodPostActivity(goodInfo: GoodInfo) {
        val intent = Intent(context, GoodPosterActivity::class.java)
        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_GOOD
        bean.msgId = goodInfo.ID
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = goodInfo.POSTERPIC
        // The title starts with the current user's CUNAME.
        bean.title = MyApplication.getApp().userInfo?.CUNAME + "  提醒您"
        bean.text = PosterConstants.TIP_GOODS
        bean.qrType = GoodPosterActivity.QR_TYPE_LONG
        bean.qrCodeLong = goodInfo.SHAREURL
        bean.isShowCopyText = true
        bean.copyText = goodInfo.SHARE_TXT
        intent.putExtra("post_bean", bean as Parcelable)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity as AppCompatActivity
        ).toBundle())
    }


    /**
     * -1 means no state has been set yet, so the first offset callback always applies one of the
     * two states.
     */
    var mToolbarStatus = -1
    val TOOLBAR_STATUS_WHITE = 1
    val TOOLBAR_STATUS_TRANSPARENCY = 2
    /**
     * -1 lies outside 0..255, so the first computed alpha always differs from it and paints the
     * toolbar.
     */
    var mLastToolbarAlpha = -1
    /**
     * Collapse distance, in pixels, over which the toolbar goes from fully transparent to fully
     * white.
     */
    val ABL_SCROLL_CHANGE_DISTANCE = SizeUtils.dp2px(96f)
    /**
     * Updated by the listener that initFilter adds. It starts as EXPANDED, so filter tab taps are
     * intercepted until a collapse is reported.
     */
    var mAblStatus = AppBarStateChangeListener.State.EXPANDED
    /**
     * Only the white state passes true to setStatusFontColor; the transparent state and the
     * initial -1 both pass false. It runs on each state switch, on becoming fully visible and on
     * resume while visible, so the status bar matches the toolbar after returning from another
     * screen.
     */
    fun setStatusColor() {
        if (mToolbarStatus == TOOLBAR_STATUS_TRANSPARENCY) {
            setStatusFontColor(false)
        } else if (mToolbarStatus == TOOLBAR_STATUS_WHITE) {
            setStatusFontColor(true)
        } else {
            setStatusFontColor(false)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Search, location and scan each fold an open filter dropdown first, so it is not left
            // open behind the next screen.
            R.id.rll_mall_head_to_search -> {
                foldFilter()
                toSearchActivity()
            }
            R.id.view_mall_head_to_location -> {
                foldFilter()
                toLocationSelectActivity()
            }
            R.id.view_mall_head_to_scan -> {
                foldFilter()
                // Scanning needs the camera permission. A refusal and a "don't ask again" answer
                // both only show the same toast.
                checkPermissions(arrayOf(Manifest.permission.CAMERA), object : PermissionHelper.OnPermissionListener {
                    override fun onGranted() {
                        // The callback receives the scanner's result code and intent, and only
                        // RESULT_OK is handled. A missing or empty "result" extra shows a toast;
                        // any other value goes to the presenter.
                        openActivity(CaptureActivity::class.java) { resultCode, data ->
                            if (resultCode == Activity.RESULT_OK) {
                                val result = data?.getStringExtra("result")
                                if (result.isNullOrEmpty()) {
                                    showToast("扫描内容为空")
                                } else {
                                    // result is non-empty at this point; the elvis only satisfies
                                    // the String? type.
                                    mPresenter.getVMPriceInfo(result ?: "")
                                }
                            }
                        }
                    }

                    override fun onReject() {
                        showToast("请授予app的相机权限")
                    }

                    override fun onDoutAsk() {
                        showToast("请授予app的相机权限")
                    }
                })
            }
            R.id.iv_mall_adv -> {
                // Taps on the ad are ignored until showAdv has stored its first item.
                if (mAdvBean != null) {
                    BannerHelper.clickBanner(mAdvBean!!, activity as AppCompatActivity)
                }
            }

        }
    }

    /**
     * Entry point for the base list's refresh and load-more. On refresh, the filter is reloaded if
     * none has arrived yet or a location change flagged it. The selections are cleared first, so
     * page mPageNumber is requested with a null type and empty circle and sort. presenter.start
     * runs on refresh only. Load-more just requests the current page with the current choices.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        if (mIsRefreshing) {
            if (mIsNeedReLoadFilterBean || mFilterBean == null) {
                mIsNeedReLoadFilterBean = false
                mGoodsMenuId = null
                mTypeBean = null
                mSortBean = null
                mBusinessCircleList = null
                mPresenter.getFilter()
            }
            mPresenter.start()
            mPresenter.getGoods(
                mPageNumber,
                Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "",
                mSortBean?.SORTVALUES ?: ""
            )
        } else {
            mPresenter.getGoods(
                mPageNumber,
                Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "",
                mSortBean?.SORTVALUES ?: ""
            )
        }
    }

    /**
     * Builds the filter bar. Within this class it is called only from showFilter, on the first
     * FilterBean, so its listeners are attached once. It does nothing while mFilterBean is null.
     */
    fun initFilter() {
        if (mFilterBean != null) {
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).visibility = View.VISIBLE
            //记录AppBarLayout的折叠状态，用于判断是否拦截tab点击
            view!!.findViewById<AppBarLayout>(R.id.abl_store).addOnOffsetChangedListener(
                object : AppBarStateChangeListener(1.0f) {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                        mAblStatus = state
                    }
                })
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mOnInterceptListener =
                object : MyFilterView.OnInterceptListener {
                    // Tab taps are intercepted while the app bar is not fully collapsed.
                    // onIntercept collapses the bar without animation, then replays the tap, so
                    // the dropdown opens with the bar already out of the way.
                    override fun onIsIntercept(): Boolean {
                        return mAblStatus != AppBarStateChangeListener.State.COLLAPSED
                    }

                    override fun onIntercept(tab: TabLayout.Tab) {
                        view!!.findViewById<AppBarLayout>(R.id.abl_store).setExpanded(false, false)
                        view!!.findViewById<MyFilterView>(R.id.mfv_good_list).clickTab(tab)
                    }

                }
            // Preselects the type id that the goods query is already using.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mSelectedTypeId = mGoodsMenuId
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mFilterSelectedListener = this
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mOnExpandOrFoldListener =
                object : MyFilterView.OnExpandOrFoldListener {
                    // Opening the dropdown posts false for the bottom elevation, and finishing a
                    // fold posts true. onFold and onExpandEnd do nothing.
                    override fun onExpand() {
                        RxBusManager.postBottomElevationChangea(false)
                    }

                    override fun onFold() {

                    }

                    override fun onFoldEnd() {
                        RxBusManager.postBottomElevationChangea(true)
                    }

                    override fun onExpandEnd() {

                    }
                }
            // The filter view is built with the child fragment manager and the tl_filter tab
            // layout.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list)
                .create(childFragmentManager, mFilterBean!!, view!!.findViewById(R.id.tl_filter))
        }
    }

    /**
     * 类型列表选择后回调
     */
    override fun onSelected(
        typeBean: FilterBean.AmenuTwo?,
        sortBean: FilterBean.GoodsSorting?,
        businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?,
        toSearch: Boolean
    ) {
        // The type id is derived from typeBean, so a null type also clears mGoodsMenuId. The list
        // reloads only when toSearch is true; otherwise the choices wait for the next refresh or
        // page.
        mTypeBean = typeBean
        mSortBean = sortBean
        mBusinessCircleList = businessCircleList
        mGoodsMenuId = mTypeBean?.ID
        if (toSearch) {
            refreshGoods()
        }
    }

    /**
     * Restarts at page 1 with the current choices by calling the presenter directly. This skips
     * loadRefreshAndLoadmoreData, so neither the filter reload nor start runs here.
     */
    fun refreshGoods() {
        mPageNumber = 1
        mIsRefreshing = true
        //请求
        mPresenter.getGoods(
            mPageNumber,
            Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "",
            mSortBean?.SORTVALUES ?: ""
        )
    }

    /**
     * 加载菜单筛选，并初始化
     */
    override fun showFilter(bean: FilterBean) {
        // The first arrival builds the filter bar. Later arrivals, such as after a location
        // change, replace the bean and update the existing view.
        if (mFilterBean == null) {
            mFilterBean = bean
            initFilter()
        } else {
            mFilterBean = bean
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).update(mFilterBean!!)
        }
    }


    /**
     * 折叠筛选
     */
    fun foldFilter() {
        // Any exception here is caught and logged, including view being null. This runs from click
        // handlers and from onInvisible.
        try {
            if (view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mIsExpand) {
                view!!.findViewById<MyFilterView>(R.id.mfv_good_list).fold()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initBanner() {
        // Auto play every 2500 ms with the default transformer. The dots live in the separate
        // banner_indicator_mall layout, which this class fills.
        view!!.findViewById<Banner>(R.id.banner_mall)?.setBannerStyle(1)
        view!!.findViewById<Banner>(R.id.banner_mall)?.setImageLoader(DisplayUtil())
        view!!.findViewById<Banner>(R.id.banner_mall)?.setBannerAnimation(Transformer.Default)
        view!!.findViewById<Banner>(R.id.banner_mall)?.isAutoPlay(true)
        view!!.findViewById<Banner>(R.id.banner_mall)?.setDelayTime(2500)
        view!!.findViewById<Banner>(R.id.banner_mall)?.setIndicatorGravity(6)
        view!!.findViewById<Banner>(R.id.banner_mall)?.setOnBannerClickListener { bannerClick(it) }
        view!!.findViewById<Banner>(R.id.banner_mall)?.setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Marks the dot whose index equals the reported position as selected and every other
            // dot as unselected. Failures are caught and logged.
            override fun onPageSelected(position: Int) {
                try {
                    for (i in 0..view!!.findViewById<LinearLayout>(R.id.banner_indicator_mall).childCount - 1) {
                        val child = view!!.findViewById<LinearLayout>(R.id.banner_indicator_mall).getChildAt(i)
                        if (child is ImageView) {
                            if (i == position) {
                                child.setImageResource(R.drawable.indicator_select)
                            } else {
                                child.setImageResource(R.drawable.indicator_unselect)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        // This first call uses whatever mBannerList holds at setup. When it is empty, the banner
        // starts with a single placeholder page.
        setBanner()
    }

    /**
     * Rebuilds the image and title lists from mBannerList, turning null fields into empty strings.
     * An empty list becomes one empty entry, so the banner always has a page. Dots are created
     * only for two or more images, each with 2.5dp side margins: three banners give three dots,
     * one or none give no dots. Dot images are set later, in onPageSelected.
     */
    private fun setBanner() {
        val imageList = arrayListOf<String>()
        val titles = arrayListOf<String>()
        for (i in 0..(mBannerList.size - 1)) {
            imageList.add(mBannerList[i].ADVIMG ?: "")
            titles.add(mBannerList[i].ADVNAME ?: "")
        }
        if (imageList.size == 0) {
            imageList.add("")
            titles.add("")
        }
        //初始化指示器
        view!!.findViewById<LinearLayout>(R.id.banner_indicator_mall).removeAllViews()
        if (imageList.size > 1) {
            for (i in 0..(imageList.size - 1)) {
                val indicatorView = ImageView(mContext)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(SizeUtils.dp2px(2.5f), 0, SizeUtils.dp2px(2.5f), 0)
                view!!.findViewById<LinearLayout>(R.id.banner_indicator_mall).addView(indicatorView, params)
            }
        }
        view!!.findViewById<Banner>(R.id.banner_mall)?.setImages(imageList)
        view!!.findViewById<Banner>(R.id.banner_mall)?.setBannerTitles(titles)
        view!!.findViewById<Banner>(R.id.banner_mall)?.start()
    }

    /**
     * Subtracts one from the reported position to index mBannerList. An out-of-range index, such
     * as any tap while the list is empty, throws; the exception is caught and logged and nothing
     * opens.
     */
    private fun bannerClick(it: Int) {
        try {
            val bannerBean = mBannerList[it - 1]
            BannerHelper.clickBanner(bannerBean, activity as AppCompatActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun initBigMenu() {
        mBigMenuAdapter = RvBigMenuAdapter(R.layout.item_mall_big_menu, mBigMenuData)
        // Clicks are handed to IndexHelper. The grid's layout manager is set later, in
        // showBIgMenus, once the item count is known.
        mBigMenuAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mBigMenuData[position]
            IndexHelper.clickBanner(bean, this, mContext!!, childFragmentManager)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_mall_big_menu).adapter = mBigMenuAdapter
    }

    fun initSmallMenu() {
        mSmallMenuAdapter = RvSmallMenuAdapter(R.layout.item_mall_small_menu, mSmallMenuData)
        mSmallMenuAdapter?.setOnItemClickListener { adapter, view, position ->
            val menu = adapter.data[position] as SmallMenu
            // Two UNIFIEDCODE values open fixed screens. Every other small menu opens the goods
            // list for that menu.
            when (menu.UNIFIEDCODE) {
                MallMenu.UNIFIEFCODE_VOUCHER -> {
                    //智券
                    openActivity(VoucherHomeActivity::class.java)
                }
                MallMenu.UNIFIEFCODE_TICKET -> {
                    //电子券
                    openActivity(TicketGetActivity::class.java)
                }
                else -> {
                    toSmallMallListActivity(menu)
                }
            }
        }
        // Nested scrolling is off for this list. Horizontal movement goes through
        // nsv_mall_small_menu, whose scroll drives the progress bar set up in showSmallMenus.
        view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).adapter = mSmallMenuAdapter
    }

    fun initSpecialOffer() {
        mSpeciaOfferAdapter = RvSpecialOfferAdapter(R.layout.item_mall_special_offer, mSpecialOfferData)
        mSpeciaOfferAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mSpecialOfferData[position]
            BannerHelper.clickBanner(bean, activity as AppCompatActivity)
        }
        // Offers wrap in a FlexboxLayoutManager. Clicks take the same BannerHelper path as the
        // banner and the ad.
        view!!.findViewById<RecyclerView>(R.id.rv_mall_special_offer).layoutManager =
            FlexboxLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.rv_mall_special_offer).adapter = mSpeciaOfferAdapter
    }


    /**
     * Passes the current location as a Parcelable. The answer returns to onActivityResult under
     * REQUEST_TO_SELECT_LOCATION.
     */
    private fun toLocationSelectActivity() {
        val intent = Intent(context, LocationMapActivity::class.java)
        intent.putExtra("location_bean", Constants.mCurrentLocation as Parcelable?)
        startActivityForResult(intent, REQUEST_TO_SELECT_LOCATION)
    }

    /**
     * Opens search over all goods in big-menu mode and forwards the hot search term. That term
     * stays null until showHotSearch runs.
     */
    private fun toSearchActivity() {
        val intent = Intent(context, GoodSearchActivity::class.java)
        intent.putExtra("title", "全部商品")
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        intent.putExtra("type_title", "全部")
        intent.putExtra("hot_search", mHotSearch)
        startActivity(intent)
    }


    /**
     * Runs on first display. It pads the title for the status bar, adds the toolbar fade listener,
     * moves the filter bar below the status bar and a 48dp title, and asks the main activity for
     * its ad. Last, it consumes a refresh that onLocationSuccess deferred.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        view!!.findViewById<ConstraintLayout>(R.id.cl_title).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        //为Abl添加监听事件
        view!!.findViewById<AppBarLayout>(R.id.abl_store)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener(0.3f) {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {

                }

                override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                    super.onOffsetChanged(appBarLayout, i)
                    // Alpha scales the offset over ABL_SCROLL_CHANGE_DISTANCE and is clamped to
                    // 0..255. At a density of 3 the distance is 288 px: an offset of -144 gives
                    // 127 and stays transparent, -150 gives 132 and turns white, and -400 clamps
                    // to 255.
                    var alpha = (255f * (Math.abs(i).toFloat() / ABL_SCROLL_CHANGE_DISTANCE)).toInt()
                    if (alpha > 255) alpha = 255
                    if (alpha < 0) alpha = 0
                    //根据折叠程度改变toolbar背景
                    if (alpha != mLastToolbarAlpha) {
                        // Colors and icons switch only when alpha crosses 127. mToolbarStatus
                        // guards this, so further offsets on the same side skip the work, while
                        // the background alpha below still updates on every change.
                        if (alpha > 127 && mToolbarStatus != TOOLBAR_STATUS_WHITE) {
                            //白色
                            mToolbarStatus = TOOLBAR_STATUS_WHITE
                            setStatusColor()
                            view!!.findViewById<TextView>(R.id.tv_mall_head_location)
                                .setTextColor(resources.getColor(R.color.colorBlackText))
                            view!!.findViewById<TextView>(R.id.tv_mall_head_scan)
                                .setTextColor(resources.getColor(R.color.colorBlackText))
                            view!!.findViewById<ImageView>(R.id.iv_mall_head_scan)
                                .setImageDrawable(
                                    ImageUtil.setDrawableTint(
                                        context!!,
                                        R.drawable.icon_scan, R.color.colorBlackText
                                    )
                                )
                            view!!.findViewById<ImageView>(R.id.iv_mall_head_to_location)
                                .setImageResource(R.drawable.shouye_xiala)
                        } else if (alpha <= 127 && mToolbarStatus != TOOLBAR_STATUS_TRANSPARENCY) {
                            //透明
                            mToolbarStatus = TOOLBAR_STATUS_TRANSPARENCY
                            setStatusColor()
                            view!!.findViewById<TextView>(R.id.tv_mall_head_location)
                                .setTextColor(resources.getColor(R.color.white))
                            view!!.findViewById<TextView>(R.id.tv_mall_head_scan)
                                .setTextColor(resources.getColor(R.color.white))
                            view!!.findViewById<ImageView>(R.id.iv_mall_head_scan)
                                .setImageDrawable(
                                    ImageUtil.setDrawableTint(
                                        context!!,
                                        R.drawable.icon_scan, R.color.white
                                    )
                                )
                            view!!.findViewById<ImageView>(R.id.iv_mall_head_to_location)
                                .setImageResource(R.drawable.shanghu_xiala)
                        }
                        mLastToolbarAlpha = alpha
                        view!!.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                            Color.argb(
                                alpha,
                                255,
                                255,
                                255
                            )
                        )
                    }
                }

            })
        //筛选栏下移到状态栏和标题栏之下
        if (view!!.findViewById<MyFilterView>(R.id.mfv_good_list) != null) {
            // post waits for a layout pass before the top margin is changed.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).post {
                val params = view!!.findViewById<MyFilterView>(R.id.mfv_good_list).layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(48F), 0, 0)
                view!!.findViewById<MyFilterView>(R.id.mfv_good_list).layoutParams = params
            }
        }
        if (activity is MyMainActivity) {
            (activity as? MyMainActivity)?.getAdv()
        }
        // A refresh deferred by onLocationSuccess before first display is consumed once here or in
        // onAllVisible, whichever runs first.
        if (mLocationFirstSuccess) {
            mLocationFirstSuccess = false
            autoRefresh()
        }
    }

    /**
     * Shows the current location's title, or a fixed fallback text when location failed or the
     * title is null. Before first display, the refresh is deferred through mLocationFirstSuccess.
     * Afterwards, the filter is flagged for reload and a refresh starts immediately.
     */
    fun onLocationSuccess() {
        if (Constants.mIsLocationSuccess && Constants.mCurrentLocation != null) {
            view!!.findViewById<TextView>(R.id.tv_mall_head_location).text = Constants.mCurrentLocation?.TITLE
                ?: "定位失败"
        } else {
            view!!.findViewById<TextView>(R.id.tv_mall_head_location).text = "定位失败"
        }
        if (mIsFirstVisible) {
            mLocationFirstSuccess = true
        } else {
            mIsNeedReLoadFilterBean = true
            autoRefresh()
        }
    }

    override fun onAllVisible() {
        super.onAllVisible()
        // Reapplies the status bar font each time the page becomes fully visible.
        setStatusColor()
        if (mLocationFirstSuccess) {
            mLocationFirstSuccess = false
            autoRefresh()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Hiding the page folds any open filter dropdown.
        foldFilter()
    }

    override fun onReSelect() {


    }


    private fun toMallListActivity(mallMenu: MallMenu) {
        val intent = Intent(context, GoodsListActivity::class.java)
        intent.putExtra("title", mallMenu.NAME)
        intent.putExtra("leave", mallMenu.T_LEVEL ?: 0)
        intent.putExtra("menu_id", mallMenu.ID)
        intent.putExtra("type_title", mallMenu.NAME)
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

    /**
     * Opens the goods list in small-menu mode, with the parent name as title and the menu's own
     * name as type title. A missing T_LEVEL is sent as 0.
     */
    private fun toSmallMallListActivity(smallMenu: SmallMenu) {
        val intent = Intent(context, GoodsListActivity::class.java)
        intent.putExtra("title", smallMenu.PARENT_NAME)
        intent.putExtra("leave", smallMenu.T_LEVEL ?: 0)
        intent.putExtra("menu_id", smallMenu.ID)
        intent.putExtra("type_title", smallMenu.NAME)
        intent.putExtra("type", GoodsListActivity.TYPE_SMALL_MENU)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "onResume")
        // Only while visible, so a hidden tab never changes the status bar.
        if (mIsVisible) {
            setStatusColor()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscription made in initWidget.
        RxBusManager.unSubscribeLocationChangeToMallHome(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TO_SELECT_LOCATION -> {
                // A successful pick is posted to the main screen instead of being applied here.
                // The location then comes back through onLocationSuccess.
                if (resultCode == Activity.RESULT_OK) {
                    RxBusManager.postLocationSuccessToMain(true)
                }

            }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_mall2
    }

    override fun showHotSearch(str: String) {
        mHotSearch = str
        // Keeps the term for toSearchActivity and shows it in the search prompt.
        view!!.findViewById<TextView>(R.id.tv_mall_search_hot).text = "大家都在搜“${mHotSearch}”"
    }


    override fun showBanner(list: List<BannerBean>) {
        // Refills the list in place, then rebuilds the banner pages and dots.
        mBannerList.clear()
        mBannerList.addAll(list)
        setBanner()
    }

    override fun showBIgMenus(list: List<IndexBean>) {
        mBigMenuData.clear()
        mBigMenuData.addAll(list)
        // One row with one column per item; five menus give five columns. An empty list keeps the
        // previous layout manager and hides the card.
        if (mBigMenuData.size > 0) {
            view!!.findViewById<RecyclerView>(R.id.rv_mall_big_menu).layoutManager =
                GridLayoutManager(mContext, mBigMenuData.size)
        }
        if (mBigMenuData.isEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.cv_mall_big_menu).visibility = View.GONE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.cv_mall_big_menu).visibility = View.VISIBLE
        }
        mBigMenuAdapter?.notifyDataSetChanged()
    }


    /**
     * Lays the small menus out by count. Up to four items get one column each, at the scroll
     * view's width. Five to eight get four columns at that width. More than eight get ceil(count /
     * 2) columns, 90dp each, and the progress bar is shown. An empty list leaves the layout
     * unchanged.
     */
    override fun showSmallMenus(list: List<SmallMenu>) {
        mSmallMenuData.clear()
        mSmallMenuData.addAll(list)
        if (mSmallMenuData.size != 0) {
            if (mSmallMenuData.size <= 4) {
                view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu).visibility = View.GONE
                val params = view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams
                params.width = view!!.findViewById<MyHorizontalScrollView>(R.id.nsv_mall_small_menu).width
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams = params
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutManager =
                    GridLayoutManager(mContext, mSmallMenuData.size)
            } else if (mSmallMenuData.size <= 8) {
                view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu).visibility = View.GONE
                val params = view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams
                params.width = view!!.findViewById<MyHorizontalScrollView>(R.id.nsv_mall_small_menu).width
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams = params
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutManager =
                    GridLayoutManager(mContext, 4)
            } else {
                // For 11 items, 11 / 2f = 5.5 rounds up to 6 columns, so the list is 540dp wide
                // and fills two rows.
                val line = Math.ceil((mSmallMenuData.size / 2f).toDouble()).toInt()
                view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu).visibility = View.VISIBLE
                val params = view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams
                params.width = SizeUtils.dp2px(line * 90F)
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutParams = params
                view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).layoutManager =
                    GridLayoutManager(mContext, line)
            }
        }
        mSmallMenuMaxWidth = (SizeUtils.dp2px(87.5f) * (mSmallMenuData.size - 4f))
        // The visible proportion is 4 / count, capped at 1. Eight items give 0.5 and eleven give
        // about 0.36. An empty list gives infinity, which the cap turns into 1.
        var progress = 4f / mSmallMenuData.size
        if (progress > 1) {
            progress = 1f
        }
        view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu)?.mColorBg = 0xFFEEEEEE.toInt()
        view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu)?.mColorLine = 0xFFF83324.toInt()
        view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu)?.setProportion(progress)
        view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu)?.setProgress(0f)
        // Progress is x divided by how much wider the list is than the scroll view, so reaching
        // the right edge gives 1.
        view!!.findViewById<MyHorizontalScrollView>(R.id.nsv_mall_small_menu)
            ?.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener {
                override fun onScrollChanged(scrollView: MyHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                    val width = view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).width.toFloat()
                    val progress = (x / (width - view!!.findViewById<MyHorizontalScrollView>(R.id.nsv_mall_small_menu).width))
                    view!!.findViewById<MenuProgressView>(R.id.mpv_mall_small_menu).setProgress(progress)
                }
            })
        mSmallMenuAdapter?.notifyDataSetChanged()
    }

    override fun showAdv(list: List<BannerBean>) {
        // Only the first ad is shown and kept for clicks. An empty list hides the image and leaves
        // mAdvBean as it was.
        if (list.size > 0) {
            view!!.findViewById<ImageView>(R.id.iv_mall_adv).visibility = View.VISIBLE
            mAdvBean = list[0]
            MyImageLoader.load(
                mContext!!, mAdvBean?.ADVIMG ?: "", view!!.findViewById<ImageView>(R.id.iv_mall_adv),
                R.drawable.ic_default_2, R.drawable.ic_default_2, false
            )
        } else {
            view!!.findViewById<ImageView>(R.id.iv_mall_adv).visibility = View.GONE
        }
    }

    override fun showSpecialOffers(list: List<BannerBean>) {
        mSpecialOfferData.clear()
        mSpecialOfferData.addAll(list)
        mSpeciaOfferAdapter?.notifyDataSetChanged()
        // The whole special-offer group is hidden when there are no offers.
        if (mSpecialOfferData.isEmpty()) {
            view!!.findViewById<Group>(R.id.cg_mall_special_offer).visibility = View.GONE
        } else {
            view!!.findViewById<Group>(R.id.cg_mall_special_offer).visibility = View.VISIBLE
        }
    }

    override fun showGoods(list: List<GoodInfo>) {
        // Each goods page is handed to the base fragment's showDataList.
        showDataList(list)
    }


    /**
     * Opens the string as a URL page, with web back handling and the page title enabled.
     */
    override fun toWebActivity(str: String) {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("is_web_back", true)
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        intent.putExtra("is_use_title", true)
        intent.putExtra("url", str)
        openActivity(intent)
    }

    /**
     * Shows the scanned string as HTML under a fixed title, with the page title turned off.
     */
    override fun toTxtActivity(str: String) {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_HTML)
        intent.putExtra("is_use_title", false)
        intent.putExtra("html", str)
        intent.putExtra("title", "扫描内容")
        openActivity(intent)
    }

    /**
     * Passes the price info to the payment screen as a Parcelable.
     */
    override fun toVMPayActivity(bean: VMPriceInfo) {
        val intent = Intent(mContext, VMPayActivity::class.java)
        intent.putExtra("price_bean", bean as Parcelable)
        openActivity(intent)
    }

}
