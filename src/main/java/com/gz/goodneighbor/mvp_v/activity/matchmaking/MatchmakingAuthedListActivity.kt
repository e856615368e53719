/*
 * Shows a paged list of DatingPeopleBean entries through MatchmakingHomeAdapter in its TYPE_AUTH
 * mode. Opening the page triggers autoRefresh. Each refresh or load-more calls getList with the
 * current page number and size, and showList passes the rows to showDataList. An entry's invite
 * action opens verification step 1 with that entry's bean.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAuthedListContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAuthedListPresenter

/**
 * 已认证的红娘列表页面
 */
class MatchmakingAuthedListActivity : BaseRecyclerActivity<MatchmakingAuthedListPresenter,
        DatingPeopleBean>(), MatchmakingAuthedListContract.View {

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_authed_list
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built over mData, the same list the invite callback indexes, so a
        // position reported by the adapter picks the matching mData entry.
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        (mAdapter as MatchmakingHomeAdapter).mType = MatchmakingHomeAdapter.TYPE_AUTH
        (mAdapter as MatchmakingHomeAdapter).mListener = object :MatchmakingHomeAdapter.OnAdapterListener{
            override fun onToInviteAuth(position: Int) {
                // 去邀约认证
                val bean = mData.get(position)
                val intent = Intent(mContext, MatchmakingAnthticaion1Activity::class.java)
                intent.putExtra("bean", bean)
                openActivity(intent)
            }

            override fun onToVerifyAuth(position: Int) {
            }
        }
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        mRecyclerView?.setAdapter(mAdapter)

    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // mPageNumber and mPageSize are read when this runs, so whatever values the base class
        // holds at that moment choose the page that is requested.
        mPresenter.getList(mPageNumber, mPageSize, "")
    }

    override fun showList(list: List<DatingPeopleBean>) {
        showDataList(list)
    }
}
