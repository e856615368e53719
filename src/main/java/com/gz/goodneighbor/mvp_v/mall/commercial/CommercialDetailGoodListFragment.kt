/*
 * Lists a merchant's goods or vouchers in a two-column grid that pages through the base recycler
 * fragment. newInstance stores the type and merchant id in the arguments, and initVariables reads
 * them back. Each refresh or load-more calls the presenter's getList with page size, page number,
 * type, current filter and id, and the presenter returns rows through showList. resetFilter
 * changes the sort key: it refreshes at once if the fragment is visible, otherwise it sets a flag
 * that onVisible acts on later.
 */
package com.gz.goodneighbor.mvp_v.mall.commercial

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.commercial.RvCommercialGoodAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialDetailGoodListContract
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialDetailGoodListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * Description: 商户详情list
 */
class CommercialDetailGoodListFragment : BaseRecyclerFragment<CommercialDetailGoodListPresenter, GoodInfo>(),
    CommercialDetailGoodListContract.View {


    /**
     * The FILTER_ values go unchanged into getList as the filter argument; the TYPE_ values choose
     * both the request type and which detail screen a clicked item opens.
     */
    companion object {
        val FILTER_DATE = "flag_date"//日期最新排序
        val FILTER_SALES = "flag_sell"//销量最高排序
        val FILTER_SELLOUT = "flag_sq"//抢购中商品排序
        val FILTER_SOLDOUT = "flag_xj"//已下架商品排序

        //商户商品和商户抵用券类型区分
        val TYPE_GOOD = "goods"
        val TYPE_VOUCHER = "voucher"

        /*
            获取一个fragment对象
         */
        fun newInstance(type: String, id: String): CommercialDetailGoodListFragment {
            val fragment = CommercialDetailGoodListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Defaults to goods; initVariables overwrites it from the arguments and falls back to
     * TYPE_GOOD when "type" is absent.
     */
    var mType: String = TYPE_GOOD
    var mId: String? = null

    /**
     * Starts as sales ordering, so lists sort by sales until resetFilter picks another key.
     */
    var mFilter = FILTER_SALES
    /**
     * Set only when the filter changed while hidden, and cleared at every list request so a later
     * onVisible does not refresh again.
     */
    var mFilterIsChange = false

    override fun getMLayoutId(): Int = R.layout.fragment_commercial_list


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
        mType = arguments?.getString("type") ?: TYPE_GOOD
        // A missing id becomes an empty string, so mId is non-null from here on.
        mId = arguments?.getString("id") ?: ""
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        mAdapter = RvCommercialGoodAdapter(R.layout.item_commerical_good_list, mData)
        (mAdapter as RvCommercialGoodAdapter).setOnItemClickListener { adapter, view, position ->

            val info = mData[position]

            // A type matching neither constant opens nothing on click.
            if (mType == TYPE_GOOD) {
                val intent = Intent(mContext, GoodDetailsActivity::class.java)
                intent.putExtra("good_id", info?.ID ?: "")
                openActivity(intent)
            } else if (mType == TYPE_VOUCHER) {
                val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                // The voucher screen needs both the merchant id (CID) and the voucher id (ID).
                intent.putExtra("shop_id", info?.CID ?: "")
                intent.putExtra("voucher_id", info?.ID ?: "")
                openActivity(intent)
            }

        }

        mRecyclerView?.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))

        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        mRecyclerView?.adapter = mAdapter


    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Clearing here means a pending hidden-filter change is satisfied by whatever request runs
        // first.
        mFilterIsChange = false
        mPresenter.getList(mPageSize, mPageNumber, mType, mFilter, mId ?: "")
    }

    override fun showList(list: List<GoodInfo>) {
        showDataList(list)
    }

    override fun onVisible() {
        super.onVisible()
        if (mFilterIsChange) {
            autoRefresh()
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    /*
        重置筛选相关
     */
    fun resetFilter(filter: String) {
        // Passing the current filter does nothing, so no duplicate request is sent. Example:
        // resetFilter(FILTER_DATE) while hidden sets mFilter to "flag_date" and the flag, and the
        // next onVisible calls autoRefresh.
        if (mFilter != filter) {
            //不同时才请求
            mFilter = filter

            //并且是显示中才刷新数据，否则在可见时在判断是刷新
            if (mIsVisible) {
                //刷新
                autoRefresh()
            } else {
                mFilterIsChange = true//是否改变筛选条件，为可见时再一次刷新
            }

        }
    }

    /*
        是否在刷新或者加载
     */
    fun isRefrshOrLoading(): Boolean {
        val state = mRefreshLayout?.state

        // Any state other than None counts as busy; a null layout gives null, which also differs
        // from None, so the result is true.
        return state != RefreshState.None
    }

}
