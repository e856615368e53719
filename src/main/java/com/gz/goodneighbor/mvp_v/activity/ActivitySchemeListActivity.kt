/*
 * Lists activity case articles page by page. Tapping an item opens the news detail for its
 * INFORMATIONID, but only once the membership-level check passes. Pages are requested with
 * getScheme and come back through showScheme into the base list.
 */
package com.gz.goodneighbor.mvp_v.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.RvActivitySchemeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_p.contract.activity.ActivitySchemeListContract
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivitySchemeListPresenter
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper

class ActivitySchemeListActivity : BaseRecyclerActivity<ActivitySchemeListPresenter, NewsBean>() , ActivitySchemeListContract.View {

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("活动案例")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvActivitySchemeAdapter(R.layout.item_activity_scheme_list,mData)
        (mAdapter as RvActivitySchemeAdapter).setOnItemClickListener { adapter, view, position ->
            if (VipLevelHelper(mTitle ?: "","使用",VipLevelHelper.MODULE_LEVEL_DOMA,VipLevelHelper.CODE_DOMA).isAccordLevel(true,this@ActivitySchemeListActivity)) {
                // The item is read only after the check passes, and position indexes the same
                // mData the adapter shows.
                val bean = mData[position]
                var intent = Intent(mContext,NewsDetailsActivity::class.java)
                intent.putExtra("informationId",bean.INFORMATIONID)
                openActivity(intent)
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Arguments go in the order page size, then page number.
        mPresenter.getScheme(mPageSize,mPageNumber)
    }

    override fun loadData() {
        super.loadData()
        // Loading starts straight away, with no level check before the list is shown.
        autoRefresh()
    }

    override fun showScheme(list: List<NewsBean>) {
        showDataList(list)
    }

    override fun getMLayoutId() = R.layout.activity_activity_scheme_list
}
