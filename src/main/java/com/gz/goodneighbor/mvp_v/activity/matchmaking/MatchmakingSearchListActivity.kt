/*
 * Lists the people matching a search, paging through results from the presenter. initVariables
 * reads the search text and tag map from the intent and shows the text in a disabled field. Each
 * load passes the text, the map and the inherited mPageNumber to getList, and the results come
 * back through showList into showDataList. Tapping a row opens the detail screen with that
 * person's OPENID.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingListContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingListPresenter
import kotlinx.android.synthetic.main.activity_matchmaking_list.*

/**
 * MatchmakingSearchListActivity
 * 搜索初始化列表
 */
class MatchmakingSearchListActivity : BaseRecyclerActivity<MatchmakingListPresenter, DatingPeopleBean>(), MatchmakingListContract.View {

    var mSearchText: String? = null
    var mSearchTagMaps: HashMap<String, String>? = null

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_list
    }

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        mRecyclerView?.adapter = mAdapter

        (mAdapter as MatchmakingHomeAdapter).setOnItemClickListener { _, _, i ->
            val intent = Intent(mContext, MatchmakingDetailActivity::class.java)
            // The click position indexes mData, the same list the adapter was built on; a null
            // OPENID is sent as an empty string.
            val openId = mData[i].OPENID
            intent.putExtra("open_id", openId ?: "")
            openActivity(intent)
        }
    }

    override fun initVariables() {
        super.initVariables()

        mSearchText = intent.getStringExtra("search_text")

        clickViewListener(view_matchmaking_list_top, View.OnClickListener {
            onBackPressed()
        })

        // The field is disabled, so it only displays the query and cannot change it on this
        // screen.
        et_matchmaking_search.isEnabled = false
        et_matchmaking_search.setText(mSearchText ?: "")

        // as? gives null when the extra is missing or is not a HashMap, and that null is passed to
        // getList unchanged.
        mSearchTagMaps = intent.getSerializableExtra("search_map") as? HashMap<String, String>
    }

    override fun loadData() {
        super.loadData()

        // The first page is requested through autoRefresh instead of calling getList here
        // directly.
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // The same call serves both refresh and load-more; only mPageNumber, which comes from the
        // base class, tells the pages apart.
        mPresenter.getList(mSearchText, mSearchTagMaps, mPageNumber)
    }

    override fun showList(list: List<DatingPeopleBean>) {
        showDataList(list)
    }
}
