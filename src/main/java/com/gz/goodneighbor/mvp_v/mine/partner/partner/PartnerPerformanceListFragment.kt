/*
 * Shows one page-by-page order list for a partner's performance. PartnerPerformanceActivity
 * creates one per status code (all, ke, he) with the same open id. The arguments read in
 * initVariables, the current keyword and the base paging values go to the presenter's
 * getSalesPartnerOrder, and results return through showOrder. doSearch and the two lazy-load hooks
 * share the mToSearch flag, so a search made while the page is hidden waits until it lazy-loads.
 * Tapping a row opens PartnerOrderDetailActivity.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.my.pertner.RvOrderAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPerformanceListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformanceListPresenter
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerOrderDetailActivity

class PartnerPerformanceListFragment : BaseRecyclerFragment<PartnerPerformanceListPresenter, OrderBean>(),
    PartnerPerformanceListContract.View {

    private var mStatus: String? = null
    private var mOpenId: String? = null
    private var mKeyWord: String? = null
    /**
     * True at start so the first lazy load refreshes; doSearch sets it again whenever a new
     * keyword arrives.
     */
    private var mToSearch = true
    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // Status is one of the activity's codes when created from initviewpager; both values stay
        // null without arguments.
        mStatus = arguments?.getString("status")
        mOpenId = arguments?.getString("open_id")
    }


    override fun initRecyclerView() {
        super.initRecyclerView()
        // The click handler reads mData at the clicked position, which matches a row only because
        // the adapter was built on that same list.
        mAdapter = RvOrderAdapter(R.layout.item_order_record, mData)
        (mAdapter as RvOrderAdapter).setOnItemClickListener { adapter, view, position ->
            val orderBean = mData[position]
            toOrderDetail(orderBean)
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // Adds 10dp of padding above and below the list.
        mRecyclerView?.setPadding(
            0,
            SizeUtils.dp2px(10f),
            0,
            SizeUtils.dp2px(10f)
        )
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Nulls are sent as empty strings; an empty keyword is what goes out before any search.
        mPresenter.getSalesPartnerOrder(mStatus?:"",mOpenId?:"",mKeyWord?:"",mPageSize,mPageNumber)
    }

    override fun showOrder(list: List<OrderBean>) {
        showDataList(list)

    }

    /**
     * Example: the activity calls doSearch("x") on all three pages; the visible one refreshes now,
     * and the others keep mToSearch true and refresh with "x" on their next lazy load.
     */
    fun doSearch(keyword: String) {
        mToSearch = true
        mKeyWord = keyword
        if(mIsVisible){
            mToSearch = false
            autoRefresh()
        }

    }

    /**
     * Whichever lazy hook runs first clears the flag and refreshes, so one search causes only one
     * refresh from these hooks.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        if(mToSearch){
            mToSearch = false
            autoRefresh()
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        if(mToSearch){
            mToSearch = false
            autoRefresh()
        }
    }

    private fun toOrderDetail(orderBean: OrderBean) {
        val intent = Intent(context,PartnerOrderDetailActivity::class.java)
        // The whole OrderBean is passed under the key "order_bean".
        intent.putExtra("order_bean",orderBean)
        startActivity(intent)

    }

    companion object {
        /**
         * Stores status and open id in the arguments that initVariables reads back.
         */
        fun newInstance(status:String,openId:String):PartnerPerformanceListFragment{
            val fragment = PartnerPerformanceListFragment()
            val bundle = Bundle()
            bundle.putString("status",status)
            bundle.putString("open_id",openId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_partner_partner_performance
    }
}
