/*
 * Shows a paged list of partner withdrawal records on top of BaseRecyclerActivity, which supplies
 * mData, mAdapter, mRecyclerView and the paging fields. loadData starts an automatic refresh.
 * loadRefreshAndLoadmoreData requests page mPageNumber of size mPageSize from the presenter. show
 * passes each returned page to showDataList.
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.support.v7.widget.LinearLayoutManager

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.integral.RvWithdrawRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.my.integral.PartnerWithdrawRecordBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.PartnerWithDrawRecordContract
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawRecordPresenter

class PartnerWithdrawRecordActivity : BaseRecyclerActivity<PartnerWithdrawRecordPresenter, PartnerWithdrawRecordBean>(), PartnerWithDrawRecordContract.View {

    override var mTitleBarLineVisible: Boolean = true

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId() = R.layout.activity_integral_conversion_record


    override fun initVariables() {
        super.initVariables()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("提现记录")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is created on the base class's mData, so the rows it shows come from that
        // list.
        mAdapter = RvWithdrawRecordAdapter(R.layout.item_partner_withdraw_record, mData)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        // No request is made here directly; loading goes through the base class's refresh.
        autoRefresh()
    }


    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // The page number and size come from the base class, so this one call serves both refresh
        // and load-more.
        mPresenter.getList(mPageNumber, mPageSize)
    }

    override fun show(list: List<PartnerWithdrawRecordBean>) {
        // Passes the page to the base class's showDataList without changing it.
        showDataList(list)
    }
}
