/*
 * Shows a three-column grid backed by mData through MatchmakingShareUserAdapter. Nothing here adds
 * to mData, and initData and registerListener are empty, so the grid stays empty.
 */
package com.gz.goodneighbor.mvp_v.mine.matchmaking

import android.support.v7.widget.GridLayoutManager

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingShareUserAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingShareUserBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

import kotlinx.android.synthetic.main.activity_matchmaking_share_dialog.*

class MatchmakingShareDialog : MyBaseActivity(){
    private val mData = mutableListOf<MatchmakingShareUserBean>()
    private var mAdapter:MatchmakingShareUserAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_matchmaking_share_dialog

    // The adapter keeps a reference to mData, so filling that list later and notifying the adapter
    // would fill the grid.
    override fun initView() {
        mAdapter = MatchmakingShareUserAdapter(R.layout.item_matchmaking_share_user, mData)

        rv_matchmaking_share_user.layoutManager = GridLayoutManager(context,3)
        rv_matchmaking_share_user.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun registerListener() {
    }
}
