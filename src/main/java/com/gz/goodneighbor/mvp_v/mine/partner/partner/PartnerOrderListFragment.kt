/*
 * Shows one page-by-page list of partner orders, opened with a status and an open id that
 * newInstance stores in the fragment arguments. initVariables reads those arguments.
 * loadRefreshAndLoadmoreData then passes them, with the current keyword and the base class's page
 * size and number, to the presenter's getPartnerOrders, and the presenter hands rows back through
 * showOrder. A search keyword comes in through doSearch. The mToSearch flag either refreshes at
 * once or holds the refresh until one of the lazy-load hooks runs. Tapping a row opens
 * PartnerOrderDetailActivity for that order.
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
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerOrderListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderListPresenter
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerOrderDetailActivity

class PartnerOrderListFragment : BaseRecyclerFragment<PartnerOrderListPresenter, OrderBean>(),
    PartnerOrderListContract.View {

    private var mStatus: String? = null
    private var mOpenId: String? = null
    private var mKeyWord: String? = null
    /**
     * Starts true so the first lazy load refreshes the list; doSearch sets it again so a search
     * made while hidden is applied on the next lazy load.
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
        // Both values stay null if the fragment was not built through newInstance; they are then
        // sent as empty strings by the request below.
        mStatus = arguments?.getString("status")
        mOpenId = arguments?.getString("open_id")
    }


    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built on mData itself, and the click handler indexes mData by the clicked
        // position, so both must refer to the same list.
        mAdapter = RvOrderAdapter(R.layout.item_order_record, mData)
        (mAdapter as RvOrderAdapter).setOnItemClickListener { adapter, view, position ->
            val orderBean = mData[position]
            toOrderDetail(orderBean)
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // Adds 10dp above and below the list content.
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
        // Null status, open id or keyword are each sent as an empty string, so the presenter never
        // receives null.
        mPresenter.getPartnerOrders(mStatus?:"",mOpenId?:"",mKeyWord?:"",mPageSize,mPageNumber)
    }

    override fun showOrder(list: List<OrderBean>) {
        showDataList(list)

    }

    /**
     * Example: doSearch("abc") while hidden leaves mKeyWord "abc" and mToSearch true; the next
     * lazyLoad clears the flag and refreshes, and the request sends "abc". When visible, it
     * refreshes at once and clears the flag.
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
     * Both lazy hooks test and clear the same flag, so whichever runs first refreshes and the
     * other does nothing for that search.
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
        // Passes the whole clicked bean under the key "order_bean".
        intent.putExtra("order_bean",orderBean)
        startActivity(intent)

    }

    companion object {
        fun newInstance(status:String,openId:String):PartnerOrderListFragment{
            val fragment = PartnerOrderListFragment()
            val bundle = Bundle()
            bundle.putString("status",status)
            bundle.putString("open_id",openId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Uses the same layout as PartnerPerformanceListFragment.
     */
    override fun getMLayoutId(): Int {
        return R.layout.fragment_partner_partner_performance
    }
}
