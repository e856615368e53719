/*
 * Lists people who are not yet authenticated for one type, TYPE_VERIFY (1) or TYPE_INVITE (2), on
 * top of BaseRecyclerFragment, which provides mData, mPageNumber, mPageSize and the list helpers.
 * lazyLoadData starts autoRefresh. loadRefreshAndLoadmoreData asks the presenter for the current
 * page with the type as a string, and the presenter's showList answer is passed to showDataList.
 * The adapter runs in TYPE_AUTH mode, and its invite callback opens
 * MatchmakingAnthticaion1Activity with the chosen person.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingNotAuthListContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingNotAuthListPresenter

class MatchmakingNoAuthListFragment : BaseRecyclerFragment<MatchmakingNotAuthListPresenter, DatingPeopleBean>()
    , MatchmakingNotAuthListContract.View {
    companion object {
        val TYPE_VERIFY = 1
        val TYPE_INVITE = 2
        /**
         * The type is also kept in the arguments, which a fragment recreated by the system reads
         * it back from.
         */
        fun newIntance(type: Int): MatchmakingNoAuthListFragment {
            val fragment = MatchmakingNoAuthListFragment()
            // Setting the field directly gives the right type even before initVariables runs.
            fragment.mType = type
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    var mType: Int = TYPE_VERIFY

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
        // Missing arguments or a missing key keep the current mType.
        mType = arguments?.getInt("type", mType) ?: mType
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // mAdapter is typed by the base class, so the casts are needed to set the adapter's own
        // mode and listener.
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        (mAdapter as MatchmakingHomeAdapter).mType = MatchmakingHomeAdapter.TYPE_AUTH
        (mAdapter as MatchmakingHomeAdapter).mListener = object : MatchmakingHomeAdapter.OnAdapterListener {
            override fun onToInviteAuth(position: Int) {
                // The position indexes mData, the same list the adapter shows.
                val bean = mData[position]
                val intent = Intent(mContext, MatchmakingAnthticaion1Activity::class.java)
                // The person goes to the next screen as a Parcelable extra under "bean".
                intent.putExtra("bean", bean as Parcelable?)
                openActivity(intent)
            }


            override fun onToVerifyAuth(position: Int) {

            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // The type goes out as "1" or "2".
        mPresenter.getList(mPageNumber, mPageSize, mType.toString())
    }

    override fun showList(list: List<DatingPeopleBean>) {
        showDataList(list)
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_matchmaking_auth_list
    }
}
