/*
 * Shows a store dashboard: a header of store statistics above a paged list of browse records, with
 * pull-to-refresh and load-more, a toolbar title that animates on scroll, and a one-time guide
 * overlay. onRefresh and onLoadmore call getPageView, whose response (tag 144) reaches
 * getShopPageReult and fills mData. getStoreInfo (tag 136) feeds getShopAllcountResult and then
 * showStoreInfo, which writes into the header views. mPageNumber, mIsRefrsh and mData are shared
 * by the request, success and failure paths, so a failed request must roll back the page counter.
 * initView must run before the listeners and the guide, because they use the adapter and the
 * header button it creates.
 */
package com.gz.goodneighbor.mvp_v.find

import android.content.Intent
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.volley.VolleyError
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvStoreHomePageViewAdapter
import com.gz.goodneighbor.mvp_m.bean.store.StorePageViewBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import com.gz.goodneighbor.mvp_v.find.order.OrderRecordActivity
import com.gz.goodneighbor.mvp_v.find.pageview.PageViewActivity
import com.gz.goodneighbor.mvp_v.find.product.ProductManagerActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.obtenia.easyandroid.easy.EasyGuideLayer
import com.obtenia.easyandroid.easy.GuideItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_my_store.*

import org.json.JSONObject

class MyStoreFragment : MyVpBaseFragment(), OnLoadmoreListener, OnRefreshListener, MyMainActivity.FragmentSelectListener{
    /**
     * Header text views are kept as fields so showStoreInfo can fill them after the header is
     * inflated; they stay null until getHeadLayout runs, and the safe calls then skip the update.
     */
    var mTvIntegral: TextView? = null
    var mTvOrder: TextView? = null
    var mTvTrunover: TextView? = null
    var mTvTotalTurnover: TextView? = null
    var mBtnToIntegralConversion: RadiusTextView? = null
    private var mAdapter: RvStoreHomePageViewAdapter? = null
    private val mData = mutableListOf<StorePageViewBean>()
    /**
     * Set by onRefresh so the next page result replaces the list instead of appending to it;
     * cleared again on success or failure.
     */
    var mIsRefrsh = false
    var mPageNumber = 1
    var mPageSize = 12
    val REQUEST_TO_PRODUCT = 1
    /**
     * True while the title sits at its start position; it makes each threshold crossing start one
     * animation rather than one per scroll event.
     */
    var mIsInStart = true
    /**
     * Scroll offset, in px, past which the title moves to the toolbar center.
     */
    var mScrollStartDistance = SizeUtils.dp2px(40f)
    var mMaxTextSize = SizeUtils.dp2px(25f)
    var mMinTextSize = SizeUtils.dp2px(18f)
    var mStarX = -1f //toolbar起始x坐标
    var mStartY = -1f //toolbar起始y坐标
    /**
     * Target position copied from tv_toolbar_title1; -1f means not yet captured, like the start
     * coordinates.
     */
    var mEndX = -1f
    var mEndY = -1f
    override fun initData() {
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("onVisible")
        getStoreInfo()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // autoRefresh triggers onRefresh, so the first display loads page 1 and the store
        // statistics.
        srl_my_store_product.autoRefresh()
        LogUtils.d("onFirstVisible")
        showLayer()

    }

    override fun registerListener() {

    }

    override fun initView(view: View?) {
        initRecyclerView()
        setListener()
    }

    /**
     * The header is inflated with no parent and added to the adapter by initRecyclerView, so its
     * buttons scroll with the list.
     */
    fun getHeadLayout(): View {
        val view = layoutInflater.inflate(R.layout.layout_my_store_head, null, false)
        mTvIntegral = view.findViewById(R.id.tv_my_store_integral)
        mTvOrder = view.findViewById(R.id.tv_my_store_order)
        mTvTrunover = view.findViewById(R.id.tv_my_store_turnover)
        mTvTotalTurnover = view.findViewById(R.id.tv_my_store_total_turnover)
        view.findViewById<LinearLayout>(R.id.ll_my_store_to_product).setOnClickListener {
            startActivityForResult(Intent(activity, ProductManagerActivity::class.java), REQUEST_TO_PRODUCT)
        }
        view.findViewById<Button>(R.id.btn_my_store_to_integral).setOnClickListener {
            startActivity(Intent(activity, IntegralRecordActivity::class.java))
        }
        view.findViewById<Button>(R.id.btn_my_store_to_order).setOnClickListener {
            startActivity(Intent(activity, OrderRecordActivity::class.java))
        }
        mBtnToIntegralConversion =
                view.findViewById<RadiusTextView>(R.id.rtv_my_store_to_integral_conversion)
        mBtnToIntegralConversion?.setOnClickListener {
            startActivity(Intent(activity, IntegralConversionActivity::class.java))
        }
        return view
    }

    private fun initRecyclerView() {
        rv_my_store_product.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off on the list; the toolbar effect is driven by the scroll
        // listener in setListener instead.
        rv_my_store_product .isNestedScrollingEnabled = false
        mAdapter = RvStoreHomePageViewAdapter(R.layout.item_store_home_page_view, mData)
        mAdapter?.bindToRecyclerView(rv_my_store_product)
        rv_my_store_product.adapter = mAdapter

        mAdapter?.addHeaderView(MyStoreFragment@ this.getHeadLayout())
        // Keeps the statistics header visible when the empty view is shown.
        mAdapter?.setHeaderAndEmpty(true)
    }

    override fun initResource(): Int {
        return R.layout.fragment_my_store
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).apply {
            titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
        }
    }

    private fun setListener() {
        srl_my_store_product.setOnRefreshListener(this)
        srl_my_store_product.setOnLoadmoreListener(this)
        mAdapter?.setOnItemClickListener { _, _, i -> toPageViewActivity(i) }
        rv_my_store_product.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                toolbarScrollWithScrollView(dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Positions are read on the first scroll rather than in initView, when layout has finished;
     * the -1f check makes the capture happen once. Scrolling down past 40dp of offset moves the
     * title to center and adds 4dp elevation. Any event with dy <= 0 that lands below 40dp moves
     * it back and removes the elevation.
     */
    private fun toolbarScrollWithScrollView(scrollY: Int) {
        if (mStarX == -1f) {
            mStarX = tv_toolbar_title3.x
            mStartY = tv_toolbar_title3.y
        }
        if (mEndX == -1f) {
            mEndX = tv_toolbar_title1.x
            mEndY = tv_toolbar_title1.y
        }
        if (scrollY > 0) {
            // For example, with 40dp at 3x density (120px), an offset of 130px while still at
            // start triggers the move once, and mIsInStart blocks repeats.
            if (rv_my_store_product.computeVerticalScrollOffset() > mScrollStartDistance && mIsInStart) {
                mIsInStart = false
                toolbarAnimatorToCenter()
                if (Build.VERSION.SDK_INT >= 21) {
                    appbarlayout.setElevation(SizeUtils.dp2px(4f).toFloat())
                }
            }
        } else if (rv_my_store_product.computeVerticalScrollOffset() < mScrollStartDistance &&
                !mIsInStart
        ) {
            mIsInStart = true
            toolbarAnimatorToStart()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appbarlayout.setElevation(SizeUtils.dp2px(0f).toFloat())
            }
        }
    }

    private fun toolbarAnimatorToCenter() {
        val animYTitle = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationY",
            0f,
            mEndY - mStartY
        )
        val animXTitle = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationX",
            0f,
            mEndX - mStarX
        )
        // Text size follows the Y translation only: fr goes from 0 to 1, so the size shrinks from
        // 25dp to 18dp in px. Halfway, fr = 0.5 gives 21.5dp. The X animator runs in parallel for
        // the same 300ms.
        animYTitle.addUpdateListener { animation ->
            val translationY = animation.getAnimatedValue() as Float
            val fr = translationY / (mEndY - mStartY)
            val textSize = mMaxTextSize - fr * (mMaxTextSize - mMinTextSize)
            tv_toolbar_title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        val set = AnimatorSet()
        set.playTogether(animYTitle, animXTitle)
        set.duration = 300
        set.start()
    }

    private fun toolbarAnimatorToStart() {
        val animYTitle = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationY",
            mEndY - mStartY,
            0f
        )
        val animXTitle = ObjectAnimator.ofFloat(
            tv_toolbar_title3,
            "translationX",
            mEndX - mStarX,
            0f
        )
        // Same formula as the move to center, but translationY runs back to 0, so fr falls to 0
        // and the text grows back to the maximum size.
        animYTitle.addUpdateListener { animation ->
            val translationY = animation.getAnimatedValue() as Float
            val fr = translationY / (mEndY - mStartY)
            val textSize = mMaxTextSize - fr * (mMaxTextSize - mMinTextSize)
            tv_toolbar_title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        val set = AnimatorSet()
        set.playTogether(animYTitle, animXTitle)
        set.duration = 300
        set.start()
    }

    private fun toPageViewActivity(position: Int) {
        // Indexes mData with the position the adapter reports for the click and passes the row's
        // MSGID as the "msg_id" extra.
        var bean = mData[position]
        val intent = Intent(context, PageViewActivity::class.java)
        intent.putExtra("msg_id", bean.MSGID)
        startActivity(intent)
    }

    /**
     * Advances the page before the request; onFailure undoes this step if the request fails.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        mPageNumber++
        getPageView()
    }

    /**
     * Resets to page 1 and fetches both the list and the statistics; the list is cleared only when
     * the response arrives, so old rows stay visible until then.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        mPageNumber = 1
        mIsRefrsh = true
        getPageView()
        getStoreInfo()
    }

    /**
     * 获取商店统计信息
     */
    fun getStoreInfo() {
        val map = HashMap<String, Any?>()
        // userInfo is force-unwrapped, so the call throws if no user info is held.
        map["groupId"] = MyApplication.getApp().userInfo!!.getGrpupId()
        map["userId"] = MyApplication.getApp().userInfo!!.getUserId()
        VolleyManager.sendPostNoDialog(
            TAG,
            context,
            this,
            136,
            "goods/getshopAllcount",
            map
        )
    }

    /**
     * 获取我的商店流量记录
     */
    private fun getPageView() {
        val map = HashMap<String, Any?>()
        map["userId"] = MyApplication.getApp().userInfo!!.getUserId()
        // Paging values are sent as strings.
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(
            TAG,
            context,
            this,
            144,
            "message/browsePage",
            map
        )
    }

    /**
     * Both spinners are stopped for the list request whether it was a refresh or a load-more,
     * since either may be running.
     */
    override fun onSuccess(tag: Int, jsonObject: JSONObject?) {
        if (tag == 144) {
            srl_my_store_product.finishLoadmore()
            srl_my_store_product.finishRefresh()
        }
        super.onSuccess(tag, jsonObject)
    }

    override fun onFailure(tag: Int, volleyError: VolleyError?) {
        if (tag == 144) {
            srl_my_store_product.finishLoadmore()
            srl_my_store_product.finishRefresh()
            if (mIsRefrsh) {
                mIsRefrsh = false
                // On a failed refresh, the page number is set to the count of pages already
                // loaded, rounded up. For example, 30 rows with a page size of 12 give (30 + 11) /
                // 12 = 3. An empty list gives 0, so the next load-more asks for page 1.
                mPageNumber = (mData.size + mPageSize - 1) / mPageSize
            } else if (mPageNumber > 1) {
                // On a failed load-more, this undoes the increment from onLoadmore, but never
                // drops below page 1.
                mPageNumber--
            }
        }
        super.onFailure(tag, volleyError)
    }

    /**
     * Routes each response by its request tag to the matching result handler.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 136) {
            getShopAllcountResult(jsonObject)
        }else if(requestTag == 144){
            getShopPageReult(jsonObject)
        }
    }

    /**
     * 获取我的商店流量记录结果
     */
    private fun getShopPageReult(jsonObject: JSONObject) {
        // Clearing here, rather than in onRefresh, keeps the old rows on screen until new data has
        // arrived.
        if (mIsRefrsh) {
            mIsRefrsh = false
            mData.clear()
            mAdapter?.notifyDataSetChanged()
        }
        // With no "page" in the response no rows are added, though the refresh flag above
        // is already cleared.
        if(!jsonObject.isNull("page")){
            val pageObject = jsonObject.getJSONObject("page")
            if (!pageObject.isNull("list")){
                var jsonArray = pageObject.getJSONArray("list")
                val mList: MutableList<StorePageViewBean> =
                    Gson().fromJson<MutableList<StorePageViewBean>>(jsonArray.toString(),
                        object : TypeToken<List<StorePageViewBean>>() {}.type)
                mData.addAll(mList)
                // A short page marks the end of the list. For example, 5 rows with a page size of
                // 12 disables load-more, while a full 12 re-enables it after an earlier end.
                if (mList.size < mPageSize) {
                    srl_my_store_product.finishLoadmoreWithNoMoreData()
                } else {
                    srl_my_store_product.resetNoMoreData()
                }
                if (mData.size == 0) {
                    // The empty view is created only once and kept; the header stays above it
                    // because of setHeaderAndEmpty.
                    if (mAdapter?.emptyView == null) {
                        mAdapter!!.setEmptyView(getEmptyListView("暂无浏览数据"))

                    }
                }
                mAdapter?.notifyDataSetChanged()
            }else{
                if (mData.size == 0) {
                    if (mAdapter?.emptyView == null) {
                        mAdapter!!.setEmptyView(getEmptyListView("暂无浏览数据"))

                    }
                }
                // A response with a null "list" is also treated as the end of the data.
                srl_my_store_product.finishLoadmoreWithNoMoreData()
            }
        }

    }

    /**
     * 获取商店统计信息结果
     */
    private fun getShopAllcountResult(jsonObject: JSONObject) {
        // Statistics are left unchanged when "info" is null.
        if(!jsonObject.isNull("info")){
            val objStoreInfo = jsonObject.getJSONObject("info")
            showStoreInfo(Gson().fromJson<StoreStateBean>(objStoreInfo.toString(), StoreStateBean::class.java))
        }
    }

    /**
     * 显示商店统计信息
     * @param storeInfo 商店统计信息
     */
    fun showStoreInfo(storeInfo: StoreStateBean?) {
        // Each value falls back to "0" when the bean or the field is null.
        mTvIntegral?.setText(storeInfo?.INTEGRALCOUNT?.toString() ?: "0")
        mTvOrder?.setText(storeInfo?.ORDERCOUNT?.toString() ?: "0")
        // The turnover goes through toInt before display, so it shows as a whole number.
        mTvTrunover?.setText(storeInfo?.SUMTOTAL?.toInt()?.toString() ?: "0")
        mTvTotalTurnover?.setText(storeInfo?.UINTEGRAL?.toString() ?: "0")
    }

    override fun onResume() {
        super.onResume()
        // onVisible also calls getStoreInfo, so the statistics are refetched both when the tab
        // becomes visible and when the fragment resumes while visible.
        if (isFragmentVisible) //可见的状态下才能刷新
            getStoreInfo()
    }

    override fun onReSelect() {
        // Scrolls to the top only when there are rows; it runs when the already-selected tab is
        // selected again.
        if (mData.size > 0) rv_my_store_product?.scrollToPosition(0)
    }

    private fun showLayer() {
        // The guide runs only when the app version code equals 24 and the flag is unset. The flag
        // is set before the guide is posted, so it does not show again even if the guide is
        // dismissed at once.
        if (AppUtils.getAppVersionCode() == 24 && !SpConstants.find_layer_showed) {
            SpConstants.find_layer_showed = true
            val handler = Handler()
            // Posting through a Handler runs initLayer after the current message, once the work in
            // progress on the main thread has finished.
            handler.post {
                initLayer()
            }
        }
    }

    fun initLayer() {
        // The first item highlights the integral-conversion button in the header, so getHeadLayout
        // must already have run. The second item has no anchor and only shows its layout.
        var homeguide_1 = GuideItem.newInstance(mBtnToIntegralConversion!!).setGravity(Gravity.BOTTOM)
                .setLayout(R.layout.layer_item_find)
                .setHighLightShape(0)
                .setHighLightShapeRadius(SizeUtils.dp2px(40f))
        var homeguide_2 = GuideItem.newInstance()
                .setGravity(Gravity.BOTTOM)
                .setLayout(R.layout.layer_item_ok)
        EasyGuideLayer.with(activity!!)
                .setBackgroundColor(resources.getColor(R.color.colorBlackAlpha70))
                .setOnGuideShownListener {
                }
                .setDismissIfNoItems(true)
                .setDismissOnClickOutside(true)
                .addItem(homeguide_1)
                .addItem(homeguide_2)
                .show()
    }
    /**
     * Replaces the item's layout with the tip layout and shows the given image in it. A click
     * anywhere on the tip is forwarded to the item's highlight click listener together with the
     * guide controller.
     */
    fun GuideItem.setImageLayout(res: Int): GuideItem {
        return setLayout(R.layout.layout_guide_layout_tip)
                .setOnViewAttachedListener { view, controller ->
                    view.findViewById<ImageView>(R.id.iv_guide_tip).setImageResource(res)
                    view.setOnClickListener {
                        this@setImageLayout.onHighLightClickListener?.invoke(controller)
                    }
                }
    }
    /**
     * Same as setImageLayout, but uses the layout_guide_layout_tip1 layout.
     */
    fun GuideItem.setImageLayout1(res: Int): GuideItem {
        return setLayout(R.layout.layout_guide_layout_tip1)
                .setOnViewAttachedListener { view, controller ->
                    view.findViewById<ImageView>(R.id.iv_guide_tip).setImageResource(res)
                    view.setOnClickListener {
                        this@setImageLayout1.onHighLightClickListener?.invoke(controller)
                    }
                }
    }
}
