/*
 * Shows shops and their vouchers in a paged list, with a search box that switches between a
 * search-history panel and the results, plus a filter bar. loadData asks the presenter for filter
 * options and starts a refresh. Both loadRefreshAndLoadmoreData and searchGoods send the same
 * query to getVoucherList, built from the shared fields mSearchText, mGoodsMenuId,
 * mBusinessCircleList and mSortBean. The presenter answers through showFilter, showVoucherList,
 * showHistory and showGoodDetail. Tapping a voucher opens its detail screen, while its buy button
 * first fetches goods detail and then opens order confirmation.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.app.RvAppHistoryAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherShopAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherHomeContract
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherHomePresenter
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener
import kotlinx.android.synthetic.main.activity_voucher_home.*
import kotlinx.android.synthetic.main.layout_footer_good_history.view.*

/**
 * 代金券列表
 */
class VoucherHomeActivity : BaseRecyclerActivity<VoucherHomePresenter, VoucherShopBean>(), VoucherHomeContract.View,
    FilterSelectedListener {

    // Registers this activity as the view that the presenter reports results to.
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    // Fills this activity's injected members from the activity component.
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_voucher_home
    }

    // Stays null until the first search, and a null value is sent as an empty keyword.
    var mSearchText: String? = null
    // The focus listener and the delete listener read this flag so they switch panels only when
    // the state actually changes.
    var mIsHistoryShowing = false
    var mIsSearched = false
    var mHistoryAdapter: RvAppHistoryAdapter? = null
    // The history adapter renders this same list object. showHistory appends to it, and it is also
    // handed to the presenter's saveToHistory and clearHistory.
    var mHistoryData: MutableList<AppSearchHistory> = ArrayList()

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built over mData, the list the base class fills from showDataList.
        mAdapter = RvVoucherShopAdapter(R.layout.item_voucher_shop_list, mData)

        val adapter = mAdapter as RvVoucherShopAdapter
        adapter.mOnItemChildListener = object : RvVoucherShopAdapter.OnItemChildListener{


            // shopPosition indexes mData and voucherPosition indexes that shop's SHOPVOUCHERLIST,
            // so (2, 0) means the first voucher of the third shop. A missing name falls back to
            // "暂无" and missing ids fall back to "".
            override fun onVoucherItemClick(shopPosition: Int, voucherPosition: Int) {
                val bean = mData[shopPosition] as VoucherShopBean?
                val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                intent.putExtra("shop_title", bean?.CNAME ?: "暂无")
                intent.putExtra("shop_id", bean?.CID ?: "")
                intent.putExtra("voucher_id", mData[shopPosition].SHOPVOUCHERLIST?.get(voucherPosition)?.ID ?: "")
                openActivity(
                    intent
                )
            }


            // Buying does not open a screen directly. It asks the presenter for the goods detail,
            // and the order screen opens later in showGoodDetail.
            override fun onVoucherItemBuyClick(shopPosition: Int, voucherPosition: Int) {
                mPresenter?.getGoodDetail(
                    mData[shopPosition].SHOPVOUCHERLIST?.get(voucherPosition)?.ID ?: ""
                )
            }
        }

        (mAdapter as RvVoucherShopAdapter)?.setOnItemClickListener { _, _, position ->
            toShopDetailActivity(mData[position].CID ?: "")
        }
        // Adds 15dp of top padding, converted to pixels for the current density.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(15f), 0, 0)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
    }

    override var mTitleBarLineVisible: Boolean = true


    override var mEmptyMsg = "暂无代金券"

    override fun initWidget() {
        super.initWidget()
        mHistoryAdapter = RvAppHistoryAdapter(mHistoryData, R.layout.item_good_search_history)
        // Tapping an entry copies it into the box and runs a full search, so the term is passed to
        // saveToHistory again.
        mHistoryAdapter?.setOnItemClickListener { _, _, position ->
            met_commercial_search.setText(mHistoryData[position].content ?: "")
            doSearch()
        }
        rv_commercial_search_history.adapter = mHistoryAdapter
        rv_commercial_search_history.layoutManager = LinearLayoutManager(mContext)

        // The footer holds the clear button, and the adapter is also given that TextView through
        // mFootView.
        val footerView = getHistoryFooter()
        mHistoryAdapter?.addFooterView(footerView)
        (mHistoryAdapter as RvAppHistoryAdapter)
            .mFootView = footerView.findViewById<TextView>(R.id.tv_footer_good_history_clear)

        clickViewListener(btn_toolbar_search, View.OnClickListener {
            doSearch()
        })
        met_commercial_search.getEditText().isFocusable = true
        met_commercial_search.getEditText().isFocusableInTouchMode = true

        // Clearing the text while results are shown re-runs the search with an empty keyword,
        // which drops the keyword filter. While history is shown, it only empties the box.
        met_commercial_search?.setMOnDeleteClickListener(object : MyEditText.OnDeleteClickListener {
            override fun onClick(view: View) {
                met_commercial_search.getEditText().editableText.clear()
                if (!mIsHistoryShowing)
                    doSearch()
            }
        })


        // Any editor action triggers a search, whatever its action id, and returning true consumes
        // the event.
        met_commercial_search.getEditText().setOnEditorActionListener { _, _, _ ->
            doSearch()
            true
        }

        met_commercial_search.getEditText().imeOptions = EditorInfo.IME_ACTION_SEARCH

        // Focus decides which panel is visible: gaining focus shows history, and losing it shows
        // results.
        met_commercial_search.getEditText().setOnFocusChangeListener { _, isFocused ->
            if (isFocused && !mIsHistoryShowing) {
                showHistoryView()
            } else if (!isFocused && mIsHistoryShowing) {
                showListView()
            }
        }
        // The screen starts with the results panel visible.
        showListView()

    }


    // Order matters here. Clearing focus fires the focus listener, which returns to the list view.
    // mSearchText must be set before searchGoods, because that method reads it. Only non-empty
    // terms are saved to history.
    private fun doSearch() {
        hideInput()
        if (met_commercial_search.getText().isNotEmpty()) {
            mPresenter?.saveToHistory(met_commercial_search.getText().toString(), mHistoryData)
        }
        met_commercial_search.getEditText().clearFocus()
        mSearchText = met_commercial_search.getText().toString()
        searchGoods()
    }

    fun getHistoryFooter(): View {
        // Inflated without a parent because the adapter attaches it as a footer.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_good_history, null, false)
        view.tv_footer_good_history_clear?.setOnClickListener {
            mPresenter?.clearHistory(mHistoryData)
        }
        return view
    }

    override fun showHistory(list: List<AppSearchHistory>) {
        mHistoryData.addAll(list)
        refreshHistory()
    }

    override fun refreshHistory() {
        mHistoryAdapter?.notifyDataChanged()
    }


    // INVISIBLE keeps each panel's layout space, so the screen does not jump when switching.
    fun showHistoryView() {
        mIsHistoryShowing = true
        cl_app_search_content.visibility = View.INVISIBLE
        cl_commercial_search_history?.visibility = View.VISIBLE
        btn_toolbar_search.text = "搜索"
    }

    fun showListView() {
        mIsSearched = true
        mIsHistoryShowing = false
        cl_app_search_content.visibility = View.VISIBLE
        cl_commercial_search_history?.visibility = View.INVISIBLE
        btn_toolbar_search.text = "搜索"
    }

    override fun loadData() {
        super.loadData()
        // Filter options are requested alongside the first refresh of the list.
        mPresenter.getFilter()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Uses the current mPageNumber for refresh and load-more. The last argument is false here,
        // while searchGoods passes true.
        mPresenter.getVoucherList(
            mPageNumber,
            mPageSize,
            mGoodsMenuId ?: "",
            mBusinessCircleList?.ID ?: "",
            mSortBean?.SORTVALUES ?: "",
            mSearchText ?: "", false
        )

    }

    override fun showFilter(bean: FilterBean) {

        // Stores the options and builds the filter view from them.
        mFilterBean = bean
        initFilter()
    }

    override fun showVoucherList(list: List<VoucherShopBean>) {
        showDataList(list)
    }


    private fun toShopDetailActivity(id: String) {
        val intent = Intent(mContext, ShopDetailActivity::class.java)
        intent.putExtra("shop_id", id)
        openActivity(intent)
    }

    override fun showGoodDetail(detail: GoodDetailInfo) {
        val intent = Intent(mContext, AffirmOrderActivity::class.java)
        intent.putExtra("good_detail", detail)
        // Passes the goods attributes as the selected spec.
        intent.putExtra("spec", detail.attr)
        startActivity(intent)
    }

    var mFilterBean: FilterBean? = null
    var mGoodsMenuId: String? = null
    var mTypeBean: FilterBean.AmenuTwo? = null
    var mSortBean: FilterBean.GoodsSorting? = null
    var mBusinessCircleList: FilterBean.BusinessCircle.BusinessCircleList? = null

    fun initFilter() {
        // Does nothing until filter options have arrived. Passing mGoodsMenuId keeps a previously
        // chosen type selected.
        if (mFilterBean != null) {
            mfv_voucher_home.visibility = View.VISIBLE
            mfv_voucher_home.mSelectedTypeId = mGoodsMenuId
            mfv_voucher_home.mFilterSelectedListener = this
            mfv_voucher_home.create(
                supportFragmentManager,
                mFilterBean!!, null
            )
        }
    }

    override fun onSelected(
        typeBean: FilterBean.AmenuTwo?,
        sortBean: FilterBean.GoodsSorting?,
        businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?,
        toSearch: Boolean
    ) {
        this.mTypeBean = typeBean
        this.mSortBean = sortBean
        this.mBusinessCircleList = businessCircleList
        // The menu id comes from the chosen type, so clearing the type (null) sends an empty menu
        // id.
        this.mGoodsMenuId = mTypeBean?.ID

        // Selections are only stored unless the filter view asks for a search.
        if (toSearch) {
            searchGoods()
        }
    }

    fun searchGoods() {
        // Restarts paging: on page 3, mLastPageNumber becomes 3 and page 1 is requested with
        // mIsRefreshing set.
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        mIsRefreshing = true
        mPresenter.getVoucherList(
            mPageNumber,
            mPageSize,
            mGoodsMenuId ?: "",
            mBusinessCircleList?.ID ?: "",
            mSortBean?.SORTVALUES ?: "",
            mSearchText ?: "", true
        )
    }

    override fun onBackPressed() {
        // An expanded filter panel is folded first, and only a second back press leaves the
        // screen.
        if (mfv_voucher_home.mIsExpand) {
            mfv_voucher_home.fold()
        } else
            super.onBackPressed()
    }
}
