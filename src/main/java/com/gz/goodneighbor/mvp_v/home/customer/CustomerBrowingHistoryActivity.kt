/*
 * Shows a paged list of browsing-history records for the id passed in the launching intent. The
 * base recycler activity drives the steps through its hooks: it injects dependencies, attaches the
 * presenter, reads the id, sets the title and builds the adapter. Each refresh or load-more asks
 * the presenter for one page, using the base class's page number and size plus the id. Rows come
 * back through showList and are handed to showDataList.
 */
package com.gz.goodneighbor.mvp_v.home.customer

import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.customer.RvCustomerBrowningHistoryAdapter
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerBrowsingHistoryBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.CustomerBrowsingHistoryContract
import com.gz.goodneighbor.mvp_p.presenter.home.customer.CustomerBrowsingHistoryPresenter

/**
 * 浏览好友
 */
class CustomerBrowingHistoryActivity :
    BaseRecyclerActivity<CustomerBrowsingHistoryPresenter, CustomerBrowsingHistoryBean>(),
    CustomerBrowsingHistoryContract.View {


    /**
     * Set from the "id" intent extra in initVariables. It stays null when the extra is absent, and
     * requests then send an empty string.
     */
    var mId: String? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("阅读好友")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built over the base class's mData, so rows that showDataList stores there
        // are the ones the list renders.
        mAdapter = RvCustomerBrowningHistoryAdapter(R.layout.item_customer_browsing_history_list, mData)
        (mAdapter as RvCustomerBrowningHistoryAdapter).setOnItemClickListener { _, _, _ ->

        }
        // Adds 5dp of padding above and below the list so the first and last items do not touch
        // the edges.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // This one hook serves both refresh and load-more, so the page number decides which page
        // is fetched.
        mPresenter.getList(mPageNumber, mPageSize, mId ?: "")
    }

    override fun loadData() {
        super.loadData()
        // The first load goes through autoRefresh rather than calling the presenter directly.
        autoRefresh()
    }

    override fun showList(list: List<CustomerBrowsingHistoryBean>) {
        showDataList(list)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_custormer_browsing_history
    }
}
