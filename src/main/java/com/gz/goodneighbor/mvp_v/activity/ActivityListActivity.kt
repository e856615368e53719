/*
 * Shows popular activities as a paged list and sends each tap to the right page. Tapping the item
 * or its submit button opens the goods detail, but only after a membership-level check. The
 * join-count view opens ActivityJoinsActivity and passes both the id and the whole bean. Data
 * flows from getActivitys on the presenter back through showActivitys into the base list.
 */
package com.gz.goodneighbor.mvp_v.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.RvActivityAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityListContract
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper

class ActivityListActivity : BaseRecyclerActivity<ActivityListPresenter, ActivityBean>(), ActivityListContract.View {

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
        setPageTitle("热门活动")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvActivityAdapter(R.layout.item_activity_list,mData)
        (mAdapter as RvActivityAdapter).apply {
            // The position indexes mData directly, so the adapter must be showing that same list.
            setOnItemClickListener { adapter, view, position ->
                val bean = this@ActivityListActivity.mData[position]
                toGoodDetail(bean)
            }
            // This listener sees only child views the adapter registers for clicks; any other id
            // is ignored.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = this@ActivityListActivity.mData[position]
                when(view.id) {
                    R.id.rtv_activity_item_submit ->
                        toGoodDetail(bean)
                    /*已参加的客户*/
                    R.id.view_activity_item_join_count -> {
                        // No level check happens here, because ActivityJoinsActivity runs its own
                        // check before loading. It reads "id" and "bean" back from these extras.
                        var intent = Intent(this@ActivityListActivity.mContext,ActivityJoinsActivity::class.java)
                        intent.putExtra("id",bean.ID ?: "")
                        intent.putExtra("bean",bean)
                        openActivity(intent)
                    }
                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }


    /*进入商品详情*/
    private fun toGoodDetail(bean: ActivityBean?) {
        // If the check fails, nothing opens.
        if (VipLevelHelper("热门活动","使用",VipLevelHelper.MODULE_LEVEL_ACTIVITY_SHARE,VipLevelHelper.CODE_ACTIVITY_SHARE).isAccordLevel(true,this)) {
            var intent = Intent(mContext, GoodDetailsActivity::class.java)
            intent.putExtra("good_id",bean?.ID ?: "")
            intent.putExtra("is_activity",true)
            openActivity(intent)
        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Arguments go in the order page size, then page number.
        mPresenter.getActivitys(mPageSize,mPageNumber)
    }

    override fun loadData() {
        super.loadData()

        // The first page loads as soon as the screen's data is set up.
        autoRefresh()
    }

    override fun showActivitys(list: List<ActivityBean>) {
        showDataList(list)
    }

    override fun getMLayoutId() = R.layout.activity_activity_list
}
