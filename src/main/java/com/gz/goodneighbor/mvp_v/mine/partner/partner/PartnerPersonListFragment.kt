/*
 * Lists one kind of person for a given open id, page by page, with the kind ("status") chosen by
 * the code passed to newInstance. The status sets the row style, whether tapping a row opens an
 * order screen, and the filter sent to the presenter along with the keyword and the paging values.
 * A search keyword is stored first and applied at once only if the fragment is visible; otherwise
 * the mToSearch flag puts off the refresh until the next lazy load.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.my.pertner.RvPersonAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPersonListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonListPresenter
import com.gz.goodneighbor.mvp_v.mine.partner.PerformanceActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PertnerPersonActivity

class PartnerPersonListFragment : BaseRecyclerFragment<PartnerPersonListPresenter,PertnerPersonBean>(),
        PartnerPersonListContract.View{
    //数据
    private var mStatus: String? = null
    private var mOpenId: String? = null
    private var mKeyWord: String? = null
    /**
     * Starts true so the first lazy load triggers the initial refresh; each refresh that consumes
     * the flag resets it to false.
     */
    private var mToSearch = true

    companion object {

        /**
         * The arguments go into a bundle so initVariables can read them back under the same
         * "status" and "open_id" keys.
         */
        fun newInstance(status:String,openId: String): PartnerPersonListFragment {
            val fragment = PartnerPersonListFragment()
            val bundle: Bundle = Bundle().apply {
                putString("status",status)
                putString("open_id",openId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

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
        mStatus = arguments?.getString("status")
        mOpenId = arguments?.getString("open_id")
    }


    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvPersonAdapter(R.layout.item_pertner_person,mData)
        //设置 item 点击跳转
        (mAdapter as RvPersonAdapter).setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
                // Only the partner list navigates; taps on client rows do nothing.
                if (mStatus == PartnerPersonActivity.TYPE_PARTNER){
                    val bean: PertnerPersonBean = mData[i]
                    toUserOrderActivity(bean)
                }

            }

        })

        // Client rows use TYPE_OUTHER and partner rows TYPE_MY; any other status leaves the
        // adapter's own default.
        when(mStatus){
            PartnerPersonActivity.TYPE_CLIENT->{
                (mAdapter as RvPersonAdapter).mType = PertnerPersonActivity.TYPE_OUTHER
            }
            PartnerPersonActivity.TYPE_PARTNER->{
                (mAdapter as RvPersonAdapter).mType = PertnerPersonActivity.TYPE_MY
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.setPadding(0,SizeUtils.dp2px(10f),0,SizeUtils.dp2px(10f))
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Null fields are sent as empty strings, never null; page size and number come from the
        // base class.
        mPresenter.getPartnerPersonList(mStatus?:"",mOpenId?:"",mKeyWord?:"",mPageSize,mPageNumber)
    }

    override fun showPersonList(list: List<PertnerPersonBean>) {
        showDataList(list)
    }

    /**
     * 进行搜索操作
     *
     * @param keyword
     */
    fun doSearch(keyword: String) {
        // 切换 条件
        mToSearch = true
        mKeyWord = keyword
        // When the fragment is hidden, the flag stays true and the keyword waits for lazyLoad or
        // lazyLoadData. Two searches made before the tab is shown cause one refresh, using the
        // last keyword.
        if (mIsVisible) {
            mToSearch = false
            autoRefresh()
        }

    }

    /**
     * 懒加载
     *
     */
    override fun lazyLoadData() {
        super.lazyLoadData()

        // lazyLoadData and lazyLoad share the flag, so whichever runs first does the refresh and
        // the other finds the flag already cleared.
        if (mToSearch) {
            mToSearch = false
            autoRefresh()
        }
    }
    override fun lazyLoad() {
        super.lazyLoad()
        if (mToSearch) {
            mToSearch = false
            autoRefresh()
        }
    }
    /**
     * Opens the partner user order page for the tapped row. It passes that row's name, open id and
     * order count, plus this list's own open id as "user_open_id" and its status as
     * "customer_type".
     */
    private fun toUserOrderActivity(bean:PertnerPersonBean){
        val intent: Intent = Intent(context,PerformanceActivity::class.java)
        intent.putExtra("page_type",PerformanceActivity.PAGE_TYPE_PARTNER_USER_ORDER)
        intent.putExtra("user_name",bean.NAME?:"")
        intent.putExtra("open_id",bean.OPENID?:"")
        intent.putExtra("user_open_id",mOpenId?:"")
        intent.putExtra("user_order_count",bean.ORDERCOUNT)
        intent.putExtra("customer_type",mStatus)
        startActivity(intent)
    }

    override fun getMLayoutId(): Int = R.layout.fragment_partner_partner_performance
}
