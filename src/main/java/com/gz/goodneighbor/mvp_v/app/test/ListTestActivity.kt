/*
 * Test screen that shows pages of strings in a RecyclerView built on BaseRecyclerActivity.
 * loadData starts an automatic refresh, and every page request goes through
 * loadRefreshAndLoadmoreData to the presenter with Constants.PAGE_SIZE and the current
 * mPageNumber. The presenter returns each page through showList, which appends it to mData, the
 * list the adapter was built on.
 */
package com.gz.goodneighbor.mvp_v.app.test

import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.RvTestAdapter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.app.test.ListTestContract
import com.gz.goodneighbor.mvp_p.presenter.app.test.ListTestPresenter

class ListTestActivity : BaseRecyclerActivity<ListTestPresenter, String>() ,
        ListTestContract.View {
    override fun getMLayoutId(): Int = R.layout.activity_list_test

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built on mData, the same list that showList later fills.
        mAdapter = RvTestAdapter(R.layout.item_test, mData)
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getList(Constants.PAGE_SIZE, mPageNumber)
    }

    override fun showList(list: List<String>) {
        // Runs before the rows are appended, so that a refresh replaces the old rows and a
        // load-more page is added after them.
        clearDataIfRefresh()
        mData.addAll(list)
    }
}
