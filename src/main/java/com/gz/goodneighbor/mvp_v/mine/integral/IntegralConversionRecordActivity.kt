/*
 * Shows a paged list of exchange records. initVariables reads a title, an id and a type from the
 * launching intent. initWidget uses the title, and initRecyclerView passes the type to the
 * adapter. loadData starts an automatic refresh, and each refresh or load-more asks the presenter
 * for the current page number with the id. The presenter replies through show, which hands the
 * page to showDataList.
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.support.v7.widget.LinearLayoutManager

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.integral.RvIntegralConversionRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionRecordBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionRecordContract
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionRecordPresenter

class IntegralConversionRecordActivity : BaseRecyclerActivity<IntegralConversionRecordPresenter, IntegralConversionRecordBean>(), IntegralConversionRecordContract.View {


    /**
     * TYPE_NORMAL is the default when the intent has no "type" extra. TYPE_PARTNER_WITHDRAW is the
     * other value the adapter may receive.
     */
    companion object {
        val TYPE_NORMAL = 1
        val TYPE_PARTNER_WITHDRAW = 2
    }

    private var mPageTitle: String? = null
    private var mVerifyId: String? = null

    override var mTitleBarLineVisible: Boolean = true

    private var mType = TYPE_NORMAL

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int = R.layout.activity_integral_conversion_record

    override fun initVariables() {
        super.initVariables()
        mPageTitle = intent.getStringExtra("title")
        mVerifyId = intent.getStringExtra("id")
        // Stored types are passed to the adapter in initRecyclerView.
        mType = intent.getIntExtra("type", TYPE_NORMAL)
    }

    override fun initWidget() {
        super.initWidget()
        // With no "title" extra, the page falls back to the default title "兑换记录".
        setPageTitle(mPageTitle ?: "兑换记录")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvIntegralConversionRecordAdapter(R.layout.item_integral_conversion_record, mData)
        (mAdapter as RvIntegralConversionRecordAdapter).mType = mType
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // A missing id is sent to the presenter as an empty string rather than null.
        mPresenter.getList(mPageNumber, mVerifyId ?: "")
    }

    override fun show(list: List<IntegralConversionRecordBean>) {
        showDataList(list)
    }

}
