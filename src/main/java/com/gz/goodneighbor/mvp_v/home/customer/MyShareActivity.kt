/*
 * Shows the user's shared items as a paged list and opens a detail screen when a child view inside
 * an item is tapped. initInject fills mPresenter through the activity component, and initPresenter
 * attaches this activity as its view. The recycler base class drives paging: loadData starts
 * autoRefresh, and refresh or load-more calls loadRefreshAndLoadmoreData. That asks the presenter
 * for page mPageNumber of size mPageSize, and the presenter returns the items through showList
 * into showDataList.
 */
package com.gz.goodneighbor.mvp_v.home.customer

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.customer.RvMyShareAdapter
import com.gz.goodneighbor.mvp_m.bean.home.customer.MyShareBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.MyShareContract
import com.gz.goodneighbor.mvp_p.presenter.home.customer.MySharePresenter
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity

/**
 * 我的分享 页面
 */
class MyShareActivity : BaseRecyclerActivity<MySharePresenter, MyShareBean>(), MyShareContract.View {

    override fun getMLayoutId(): Int =
        R.layout.activity_my_share

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this@MyShareActivity)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this@MyShareActivity)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("我的分享")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        // The adapter is built on the same mData list the base class fills, so the click position
        // indexes straight into mData.
        mAdapter = RvMyShareAdapter(R.layout.item_my_share, mData).apply {
            setOnItemChildClickListener { adapter, view, position ->
                val itemBean = mData.get(position)
                when (view.id) {
                    R.id.view_my_share_readed_to -> { //前往浏览明细页面
                        openActivity(intent = Intent(mContext, CustomerBrowingHistoryActivity::class.java).apply {
                            // A null MSGID is passed as an empty string rather than being left out
                            // of the intent.
                            putExtra("id", itemBean.MSGID ?: "")
                        })
                    }

                    R.id.view_my_share_content_to -> { //前往对应页面
                        // Any TYPE other than "20" or "50", including null, falls through and the
                        // tap does nothing.
                        when (itemBean.TYPE) { //20 新闻；50 商品
                            "20" -> {
                                openActivity(intent = Intent(mContext, NewsDetailsActivity::class.java).apply {
                                    putExtra("informationId", itemBean.MSGID ?: "")
                                })
                            }

                            "50" -> {
                                openActivity(intent = Intent(mContext, GoodDetailsActivity::class.java).apply {
                                    putExtra("good_id", itemBean.MSGID ?: "")
                                })
                            }
                        }
                    }
                }
            }
        }

        // Adds 5dp of top and bottom padding, converted to pixels for the device density.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // The same call serves both pull-to-refresh and load-more; only mPageNumber, kept by the
        // base class, tells them apart.
        mPresenter.getList(mPageNumber, mPageSize)
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun showList(list: List<MyShareBean>) {
        showDataList(list)
    }
}
