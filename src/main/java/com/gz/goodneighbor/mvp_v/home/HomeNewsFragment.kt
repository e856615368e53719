/*
 * Shows a paged list of news items of one type and opens a detail screen when an item is tapped.
 * newInstance packs a type id and an empty flag into the arguments, and initVariables reads them
 * back. lazyLoadData then either shows the empty state at once or calls onRefresh, which leads to
 * loadRefreshAndLoadmoreData asking the presenter for a page. The presenter returns results
 * through showNews, which passes them to the base class's list handling. The pull-to-refresh
 * gesture is turned off, so the first load always comes from the direct onRefresh call.
 */
package com.gz.goodneighbor.mvp_v.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.RvHomeNewsAdapter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_p.contract.home.HomeNewsContract
import com.gz.goodneighbor.mvp_p.presenter.home.HomeNewsPresenter
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity

class HomeNewsFragment : BaseRecyclerFragment<HomeNewsPresenter, NewsBean>(), HomeNewsContract.View {
    /**
     * Category sent to the presenter; a null value is sent as an empty string.
     */
    private var mTypeId: String? = null
    /**
     * When true, lazy loading makes no request and shows the empty message directly.
     */
    private var mIsEmpty: Boolean=false
    override var mEmptyMsg: String = "暂无资讯"

    companion object {
        /**
         * The keys "type_id" and "is_empty" must match the ones read in initVariables, or the
         * fragment falls back to its defaults.
         */
        fun newInstance(typeId: String,isEmpty:Boolean=false):HomeNewsFragment{
            val newsFragment = HomeNewsFragment()
            val bundle = Bundle()
            bundle.putString("type_id", typeId)
            bundle.putBoolean("is_empty",isEmpty)
            newsFragment.arguments = bundle
            return newsFragment
        }
    }

    override fun getMLayoutId() = R.layout.fragment_home_news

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
        // A missing argument bundle or key gives false, so the fragment loads data by default.
        mIsEmpty=arguments?.getBoolean("is_empty",false)?:false
        mTypeId = arguments?.getString("type_id")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RvHomeNewsAdapter(R.layout.item_home_news, mData)
        (mAdapter as RvHomeNewsAdapter).setOnItemClickListener { _, _, i ->
            var bean = mData[i]
            var intent = Intent(mContext, NewsDetailsActivity::class.java)
            // A null INFORMATIONID is sent as an empty string rather than leaving the extra out.
            intent.putExtra("informationId", bean.INFORMATIONID ?: "")
            // Mark the item as read once the detail page returns
            openActivity(intent) { _, _ ->
                bean.isNew = false
                (mAdapter as RvHomeNewsAdapter).notifyItemChanged(i)
            }
        }

        mRecyclerView?.adapter = mAdapter
        // Adds 8dp of top and bottom padding, converted to pixels for the current screen density.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(8F), 0, SizeUtils.dp2px(8F))
        mRefreshLayout?.setEnableRefresh(false)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getHomeInformations(mPageSize, mPageNumber, mTypeId ?: "", mIsRefreshing)

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        if (mIsEmpty){
            checkEnd(mData)
            checkEmpty()
        }else{
            // The non-null assertion requires the refresh layout to be bound before lazy loading
            // runs, or this call throws.
            onRefresh(mRefreshLayout!!)
        }
    }

    override fun showNews(list: List<NewsBean>) {
        showDataList(list)
    }

    /**
     * Opens the same detail screen with plain startActivity, so unlike the click handler no
     * callback clears isNew.
     */
    private fun toNewsDetail(position: Int) {
        var bean = mData[position]
        var intent = Intent(context, NewsDetailsActivity::class.java)
        intent.putExtra("informationId", bean.INFORMATIONID ?: "")
        startActivity(intent)
    }
}
