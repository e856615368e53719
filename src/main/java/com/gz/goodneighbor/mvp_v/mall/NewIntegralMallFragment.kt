/*
 * Runs the points-mall home screen. A header holds a recommendation grid, a big menu and a small
 * menu, and sits above a paged goods list, a collapsible filter bar and a QR scan button. On a
 * refresh, loadRefreshAndLoadmoreData asks the presenter for the menus, the adverts and the first
 * goods page, and also for the filter options on the first load or after a location change. A
 * load-more asks only for the next goods page. The presenter answers through the show* methods,
 * which refill the lists the adapters already hold and then notify them. The chosen filter values
 * are kept in mGoodsMenuId, mSortBean and mBusinessCircleList, and every goods request reuses
 * them.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.zxing.CaptureActivity
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallRecommendAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvSmallMenuAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.MallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_p.contract.mall.NewIntegralMallContract
import com.gz.goodneighbor.mvp_p.presenter.mall.NewIntegralMallPresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.filter.MyFilterView
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * Acts as the contract View for presenter callbacks and as the filter bar's selection listener.
 * mData, mAdapter, mRecyclerView, mPageNumber and mIsRefreshing are inherited and used throughout.
 */
class NewIntegralMallFragment : BaseRecyclerFragment<NewIntegralMallPresenter, GoodInfo>(),
                                NewIntegralMallContract.View, OnLoadMoreListener, MyMainActivity.FragmentSelectListener
                                , FilterSelectedListener {
    // These backing lists go to their adapters once in initHead and are only ever cleared and
    // refilled, so each adapter keeps pointing at the same instance.
    private val mListMenu = mutableListOf<MallMenu>()
    private val mSmallMenuList = mutableListOf<SmallMenu>()
    private var mRecommendList = mutableListOf<BannerBean>()
    private var mBigMenuAdapter: RvBigMenuAdapter? = null
    private var mSmallMenuAdapter: RvSmallMenuAdapter? = null
    private var mRecommendAdapter: RvMallRecommendAdapter? = null
    private var mRvRecommend: RecyclerView? = null
    private var mRvBigMenu: RecyclerView? = null
    private var mDividersRecommend: View? = null
    var mHotSearch: String? = null
    private var mRvSmallMenu: RecyclerView? = null
    // Each flag turns true in a posted runnable, one message after the goods page or the big menu
    // has been handed to its list.
    private var mIsGoodsSuccess = false
    private var mIsMenuSuccess = false
    // Request code for the location picker, matched again in onActivityResult.
    var REQUEST_TO_SELECT_LOCATION = 1
    // Set when a location arrives before the first visit. lazyLoadData or onVisible consumes it
    // and starts exactly one refresh.
    var mLocationFirstSuccess = false

    // Set by onLocationSuccess. The next refresh then clears every filter selection and fetches
    // the filter options again.
    private var mIsNeedReLoadFilterBean = false
    // Filter options and the current selection. A null selection sends a null menu id and empty
    // strings for circle and sort to getGoods.
    var mFilterBean: FilterBean? = null
    var mGoodsMenuId: String? = null
    var mTypeBean: FilterBean.AmenuTwo? = null
    var mSortBean: FilterBean.GoodsSorting? = null
    var mBusinessCircleList: FilterBean.BusinessCircle.BusinessCircleList? = null
    var mNeedShowMenu = false//是否需要展示menu
    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)

    }

    override fun getMLayoutId(): Int = R.layout.fragment_integral_mall

    override fun initWidget() {
        super.initWidget()
        initImmersionBar(view!!.findViewById<ConstraintLayout>(R.id.cl_mall_toolbar))
        // Listens for location changes. onDestroy unsubscribes with this same instance.
        RxBusManager.subscribeLocationChangeToMallHome(this)
        initHead()
        view!!.findViewById<ConstraintLayout>(R.id.cl_mall_search).setOnClickListener { toSearchActivity() }
        view!!.findViewById<ConstraintLayout>(R.id.cl_mall_location).setOnClickListener { toLocationSelectActivity() }
        // The scan button asks for camera permission first. Only after it is granted does the
        // scanner open, and its reply is read from the "result" extra.
        clickViewListener(view!!.findViewById<ImageView>(R.id.iv_mall_scan), View.OnClickListener {
            checkPermissions(arrayOf(Manifest.permission.CAMERA), object : PermissionHelper.OnPermissionListener {
                override fun onGranted() {
                    openActivity(CaptureActivity::class.java) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK) {
                            var code: String? = data?.getStringExtra("result")
                            // Only RESULT_OK is handled, so a cancelled scan does nothing. A null
                            // or empty code shows a toast instead of reaching the presenter.
                            if (code.isNullOrEmpty()) {
                                showToast("扫描内容为空")
                            } else {
                                mPresenter.getVMPriceInfo(code ?: "")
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

        })
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built on the inherited mData list, so showDataList changes appear through
        // it.
        mAdapter = RvMallAdapter(RvMallAdapter.TYPE_LIST, R.layout.item_mall_home, mData)
        (mAdapter as RvMallAdapter).setHeaderAndEmpty(true)
        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.adapter = mAdapter
        (mAdapter as RvMallAdapter).bindToRecyclerView(mRecyclerView)
        (mAdapter as RvMallAdapter).setOnItemClickListener { adapter, view, position ->
            val info = adapter.data[position] as GoodInfo
            toGoodDeatilActivity(info)
        }
        (mAdapter as RvMallAdapter).setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.data[position] as GoodInfo
            // A child tap opens the poster only when FLAG is 1 and RESIDUE_COUNT is above 0. Taps
            // that AntiShakeUtils marks invalid within its 1000 ms window are dropped.
            if (info.FLAG == 1 && info.RESIDUE_COUNT > 0) {
                if (!AntiShakeUtils.isInvalidClick(view, 1000)) {
                    toGoodPostActivity(info)
                }
            }

        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Refresh path. On the first load, or after a location change, the selection is reset
        // before getGoods runs, so that page is requested unfiltered. Example: after
        // onLocationSuccess sets the flag, getGoods receives a null menu id, "" and "".
        if (mIsRefreshing) {
            if (mIsNeedReLoadFilterBean || mFilterBean == null) {
                mIsNeedReLoadFilterBean = false
                mGoodsMenuId = null
                mTypeBean = null
                mSortBean = null
                mBusinessCircleList = null
                mPresenter.getFilter()
            }
            mPresenter.getMenu()
            mPresenter.getAdv()
            mPresenter.getGoods(mPageNumber, Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "", mSortBean?.SORTVALUES ?: "")
        } else {
            // Load-more keeps the current filter and moves on only through the inherited
            // mPageNumber.
            mPresenter.getGoods(mPageNumber, Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "", mSortBean?.SORTVALUES ?: "")
        }

    }

    // Looks up the three header lists in mRootView and wires their adapters and click routing. It
    // does nothing when mRootView is null.
    fun initHead() {
        mRootView?.let { it ->
            mRvRecommend = it.findViewById(R.id.rv_mall_recommend)
            mRvBigMenu = it.findViewById(R.id.rv_mall_big_menu)
            mRvSmallMenu = it.findViewById(R.id.rv_mall_smallmenu)
            mDividersRecommend = it.findViewById(R.id.view_dividers_recommend)


            mRvRecommend?.isFocusableInTouchMode = false
            mRvRecommend?.clearFocus()

            mRvBigMenu?.isFocusableInTouchMode = false
            mRvBigMenu?.clearFocus()
            mRvSmallMenu?.isFocusableInTouchMode = false
            mRvSmallMenu?.clearFocus()

            // The big-menu layout manager is set later in setBigMenu, once the number of items is
            // known.
            mBigMenuAdapter = RvBigMenuAdapter(R.layout.item_mall_big_menu, mListMenu)
            mRvBigMenu!!.adapter = mBigMenuAdapter
            mBigMenuAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as MallMenu
                // Menus with the voucher or ticket code open their own screens. Any other menu
                // opens the goods list filtered by that menu.
                if (bean.UNIFIEDCODE == MallMenu.UNIFIEFCODE_VOUCHER) {
                    openActivity(VoucherHomeActivity::class.java)
                } else if (bean.UNIFIEDCODE == MallMenu.UNIFIEFCODE_TICKET) {
                    openActivity(TicketGetActivity::class.java)
                } else {
                    toMallListActivity(bean)
                }
            }
            // The small menu is a fixed five-column grid, and the recommendation grid below it has
            // two columns.
            mRvSmallMenu!!.layoutManager = GridLayoutManager(context, 5)
            mSmallMenuAdapter = RvSmallMenuAdapter(R.layout.item_mall_small_menu, mSmallMenuList)
            mRvSmallMenu!!.adapter = mSmallMenuAdapter
            // Routes the same way as the big menu, but falls back to the small-menu version of the
            // goods list, which carries PARENT_NAME as its title.
            mSmallMenuAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as SmallMenu
                if (bean.UNIFIEDCODE == MallMenu.UNIFIEFCODE_VOUCHER) {
                    openActivity(VoucherHomeActivity::class.java)
                } else if (bean.UNIFIEDCODE == MallMenu.UNIFIEFCODE_TICKET) {
                    openActivity(TicketGetActivity::class.java)
                } else {
                    toSmallMallListActivity(bean)
                }
            }
            mRvRecommend?.layoutManager = GridLayoutManager(context, 2)
            mRecommendAdapter = RvMallRecommendAdapter(R.layout.item_mall_recommend, mRecommendList)
            mRvRecommend?.adapter = mRecommendAdapter
            mRecommendAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bean = mRecommendList[position]
                BannerHelper.clickBanner(bean, (activity as AppCompatActivity?)!!)
            }

            mRvBigMenu?.isFocusableInTouchMode = false
            mRvBigMenu?.requestFocus()

            mRvSmallMenu?.isFocusableInTouchMode = false
            mRvSmallMenu?.requestFocus()
        }

    }

    override fun compleListRequest(list: MutableList<*>) {
        super.compleListRequest(list)
        // Because of the post, the flag is set only after this page's list update has run on the
        // UI thread.
        mRecyclerView?.post {
            mIsGoodsSuccess = true
        }
    }

    /**
     * 去选择位置
     */
    private fun toLocationSelectActivity() {
        // Closes an open filter panel before leaving for the map picker. The current location is
        // passed along as the starting point.
        foldFilter()
        val intent = Intent(context, LocationMapActivity::class.java)
        intent.putExtra("location_bean", Constants.mCurrentLocation)
        startActivityForResult(intent, REQUEST_TO_SELECT_LOCATION)
    }

    /**
     * 搜索页面
     */
    private fun toSearchActivity() {
        val intent = Intent(context, GoodSearchActivity::class.java)
        intent.putExtra("title", "全部商品")
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        intent.putExtra("type_title", "全部")
        // mHotSearch stays null until showHotSearch has run.
        intent.putExtra("hot_search", mHotSearch)
        startActivity(intent)
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // First asks a MyMainActivity host for its adverts. Then it starts any refresh that was
        // deferred because a location arrived before the first visit.
        if (activity is MyMainActivity) {
            (activity as? MyMainActivity)?.getAdv()
        }
        if (mLocationFirstSuccess) {
            mLocationFirstSuccess = false
            autoRefresh()
        }
    }

    private fun toGoodDeatilActivity(goodDetail: GoodInfo) {
        val intent: Intent = Intent(context, GoodDetailsActivity::class.java)
        intent.putExtra("good_id", goodDetail.ID)
        intent.putExtra("good_pic", goodDetail.GOODS_PIC)
        // A null SHOPID is sent as an empty string.
        intent.putExtra("shop_id", goodDetail.SHOPID ?: "")
        startActivity(intent)
    }

    // Builds a PostBean for a goods poster that uses the item's poster image, share URL and share
    // text. The poster screen opens with a scene transition, which needs an AppCompatActivity
    // host.
    private fun toGoodPostActivity(goodInfo: GoodInfo) {
        val intent = Intent(context, GoodPosterActivity::class.java)
        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_GOOD
        bean.msgId = goodInfo.ID
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = goodInfo.POSTERPIC
        bean.title = MyApplication.getApp()?.userInfo?.CUNAME + "  提醒您"
        bean.text = PosterConstants.TIP_GOODS
        bean.qrType = GoodPosterActivity.QR_TYPE_LONG
        bean.qrCodeLong = goodInfo?.SHAREURL
        bean.isShowCopyText = true
        bean.copyText = goodInfo?.SHARE_TXT
        intent.putExtra("post_bean", bean)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity as AppCompatActivity).toBundle())
    }

    /**
     * 定位成功
     */
    fun onLocationSuccess() {
        // The label shows the location TITLE. If location failed, or the location or its TITLE is
        // null, it shows the failure text instead.
        if (Constants.mIsLocationSuccess && Constants.mCurrentLocation != null) {
            view!!.findViewById<TextView>(R.id.tv_mall_location).text = Constants.mCurrentLocation?.TITLE ?: "定位失败"
        } else {
            view!!.findViewById<TextView>(R.id.tv_mall_location).text = "定位失败"
        }

        // Before the first visit, the refresh waits for lazyLoadData or onVisible. After that, the
        // filter is marked for reload and a refresh starts at once.
        if (mIsFirstVisible) {
            mLocationFirstSuccess = true
        } else {
            mIsNeedReLoadFilterBean = true
            autoRefresh()
        }
    }

    // Spends the deferred-location flag, so at most one refresh runs for that location.
    override fun onVisible() {
        super.onVisible()
        if (mLocationFirstSuccess) {
            mLocationFirstSuccess = false
            autoRefresh()
        }
    }

    // Lays the big menu out as one row with one column per item. For example, 4 menus give a grid
    // with 4 spans.
    private fun setBigMenu(): Unit {
        // GridLayoutManager needs at least one span, even when the menu list is empty
        mRvBigMenu!!.layoutManager = (GridLayoutManager(context, maxOf(1, mListMenu.size)))
        mBigMenuAdapter?.notifyDataSetChanged()
        mRvBigMenu?.post {
            mIsMenuSuccess = true
        }
    }

    // Only a notify is needed here, because the small-menu grid always has five columns.
    fun setSmallMenu(): Unit {
        mSmallMenuAdapter?.notifyDataSetChanged()
    }

    private fun toMallListActivity(mallMenu: MallMenu) {
        val intent: Intent = Intent(context, GoodsListActivity::class.java)
        intent.putExtra("title", mallMenu.NAME)
        intent.putExtra("leave", mallMenu.T_LEVEL ?: 0)
        intent.putExtra("menu_id", mallMenu.ID)
        intent.putExtra("type_title", mallMenu.NAME)
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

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
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unSubscribeLocationChangeToMallHome(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick is passed on to the main activity over RxBus and is not applied here.
        if (requestCode == REQUEST_TO_SELECT_LOCATION && resultCode == Activity.RESULT_OK) {
            RxBusManager.postLocationSuccessToMain(true)
        }
    }


    // Runs only once a FilterBean exists, and showFilter calls it just for the first bean. It
    // shows the filter view and feeds the app-bar state into mAblStatus.
    fun initFilter() {
        if (mFilterBean != null) {
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).visibility = View.VISIBLE
            view!!.findViewById<AppBarLayout>(R.id.abl_store).addOnOffsetChangedListener(object : AppBarStateChangeListener(1f) {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                    this@NewIntegralMallFragment.mAblStatus = state
                }
            })
            // While the app bar is not fully collapsed, a tab tap is intercepted. The bar
            // collapses without animation and the tap is then replayed on the filter view.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mOnInterceptListener = object : MyFilterView.OnInterceptListener {
                override fun onIsIntercept(): Boolean {
                    return mAblStatus != AppBarStateChangeListener.State.COLLAPSED
                }

                override fun onIntercept(tab: TabLayout.Tab) {
                    view!!.findViewById<AppBarLayout>(R.id.abl_store).setExpanded(false, false)
                    view!!.findViewById<MyFilterView>(R.id.mfv_good_list).clickTab(tab)
                }
            }
            // Pre-selects the current menu id and sends later selections back to onSelected.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mSelectedTypeId = mGoodsMenuId
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mFilterSelectedListener = this
            // Expanding the filter posts false to the bottom elevation channel. Only the end of
            // folding posts true again. The other two callbacks do nothing.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mOnExpandOrFoldListener = object : MyFilterView.OnExpandOrFoldListener {
                override fun onExpand() {
                    RxBusManager.postBottomElevationChangea(false)
                }

                override fun onFold() {
                }

                override fun onExpandEnd() {
                }

                override fun onFoldEnd() {
                    RxBusManager.postBottomElevationChangea(true)
                }

            }

            // Builds the filter UI from mFilterBean, using the child fragment manager and the
            // tl_filter tab layout.
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).create(childFragmentManager, mFilterBean!!, view!!.findViewById(R.id.tl_filter))
        }
    }

    // Stores the chosen type, sort and circle. The menu id comes from the type's ID, so a null
    // type clears it. Goods reload only when toSearch is true.
    override fun onSelected(typeBean: FilterBean.AmenuTwo?, sortBean: FilterBean.GoodsSorting?, businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?, toSearch: Boolean) {
        mTypeBean = typeBean
        mSortBean = sortBean
        mBusinessCircleList = businessCircleList
        mGoodsMenuId = mTypeBean?.ID
        if (toSearch) {
            refreshGoods()
        }

    }

    // Any exception here is printed and ignored, including the one raised when view is null. That
    // lets callers use it before the filter exists.
    fun foldFilter() {
        try {
            if (view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mIsExpand) {
                view!!.findViewById<MyFilterView>(R.id.mfv_good_list).fold()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // The divider and the grid are hidden when the list is empty and shown otherwise, then the
    // adapter is notified.
    override fun showAdv(list: List<BannerBean>) {
        mRecommendList.clear()
        mRecommendList.addAll(list)
        if (list.size == 0) {
            mDividersRecommend?.visibility = View.GONE
            mRvRecommend?.visibility = View.GONE
        } else {
            mDividersRecommend?.visibility = View.VISIBLE
            mRvRecommend?.visibility = View.VISIBLE
        }
        mRecommendAdapter?.notifyDataSetChanged()
    }

    // Refilling the list before setBigMenu lets the span count match the new number of items.
    override fun showBIgMenus(list: List<MallMenu>) {
        mListMenu.clear()
        mListMenu.addAll(list)
        setBigMenu()
    }

    override fun showHotSearch(str: String) {
        mHotSearch = str
        view!!.findViewById<TextView>(R.id.tv1).text = mHotSearch
    }

    override fun showSmallMenus(list: List<SmallMenu>) {
        mSmallMenuList.clear()
        mSmallMenuList.addAll(list)
        setSmallMenu()
    }

    override fun showGoods(list: List<GoodInfo>) {
        showDataList(list)
    }

    // The first bean builds the filter view. Later beans only update it, so its listeners are
    // attached just once.
    override fun showFilter(bean: FilterBean) {
        if (mFilterBean == null) {
            mFilterBean = bean
            initFilter()
        } else {
            mFilterBean = bean
            view!!.findViewById<MyFilterView>(R.id.mfv_good_list).update(mFilterBean!!)
        }
    }

    // Opens a URL in MyWebActivity with its title bar in use and web back navigation enabled.
    override fun toWebActivity(str: String) {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("is_web_back", true)
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        intent.putExtra("is_use_title", true)
        intent.putExtra("url", str)
        openActivity(intent)
    }

    // Shows the given text as HTML in MyWebActivity under a fixed title, with no page title.
    override fun toTxtActivity(str: String) {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_HTML)
        intent.putExtra("is_use_title", false)
        intent.putExtra("html", str)
        intent.putExtra("title", "扫描内容")

        openActivity(intent)
    }

    // Hands the scanned machine's price info to the payment screen.
    override fun toVMPayActivity(bean: VMPriceInfo) {
        val intent = Intent(mContext, VMPayActivity::class.java)
        intent.putExtra("price_bean", bean)
        openActivity(intent)
    }


    /**
     * 刷新商品数据
     */
    fun refreshGoods() {
        // Restarts paging at 1 and marks the list as refreshing, as a pull refresh would. Unlike
        // loadRefreshAndLoadmoreData, it asks only for goods, not menus, adverts or filters.
        mPageNumber = 1
        mIsRefreshing = true
        mPresenter.getGoods(mPageNumber, Constants.PAGE_SIZE, mGoodsMenuId, mBusinessCircleList?.ID ?: "", mSortBean?.SORTVALUES ?: "")
    }

    override fun onReSelect() {
    }

    /**
     * menu adapter
     */
    class RvBigMenuAdapter(resid: Int, mOurData: MutableList<MallMenu>) : BaseQuickAdapter<MallMenu, BaseViewHolder>(resid, mOurData) {
        /**
         * Binds a menu's NAME and PIC. The image is loaded without a centre crop, with ic_default
         * as the fallback.
         */
        override fun convert(helper: BaseViewHolder, item: MallMenu) {
            helper.setText(R.id.tv_mall_big_menu, item.NAME)
            ImageLoader.loadForDefaultNoCenterCrop(item.PIC, helper.getView(R.id.iv_mall_big_menu), R.drawable.ic_default)
        }

    }

    // Starts as EXPANDED and is updated by the app-bar listener added in initFilter. The filter
    // view's intercept check reads it.
    var mAblStatus: AppBarStateChangeListener.State = AppBarStateChangeListener.State.EXPANDED
    var mVoucherIndex = 3
}
