/*
 * Shows the results of a dating search as a paged list. The search text and tag conditions come
 * from the starting Intent and cannot be edited here. Every refresh or load-more sends the text,
 * the tag map and the current page number to MatchmakingListPresenter. The presenter answers
 * through showList, which resets the list on a refresh and appends otherwise. Tapping a row opens
 * MatchmakingDetailActivity for that person.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingListContract
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingListPresenter

/**
 * 婚恋搜索列表页
 */
class MatchmakingSearchListActivity : BaseRecyclerActivity<MatchmakingListPresenter, DatingPeopleBean>(),
        MatchmakingListContract.View {

    var mSearchText: String? = null     //搜索内容
    var mSearchTagMaps: HashMap<String, String>? = null    //tag查询条件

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

        mRecyclerView?.run {
            val layoutManager = LinearLayoutManager(mContext)
            setLayoutManager(layoutManager)
        }

        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)

        mRecyclerView?.run {
            setAdapter(mAdapter)
        }

        mAdapter?.run {
            //item 的点击事件
            setOnItemClickListener { adapter, view, i ->
                val intent = Intent(mContext, MatchmakingDetailActivity::class.java)
                // If OPENID is null, an empty string is passed instead, so the extra is never
                // null.
                intent.putExtra("open_id", (mData[i] as DatingPeopleBean).OPENID ?: "")
                openActivity(intent)
            }
        }
    }

    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_list

    override fun initVariables() {
        super.initVariables()

        mSearchText = intent.getStringExtra("search_text")
        findViewById<View>(R.id.view_matchmaking_list_top).clickViewListener {
            onBackPressed()
        }
        // The search box is disabled and only shows the text; to change the search the user goes
        // back through the top view.
        findViewById<EditText>(R.id.et_matchmaking_search).isEnabled = false
        findViewById<EditText>(R.id.et_matchmaking_search).setText(mSearchText ?: "")

        val serializableExtra = intent.getSerializableExtra("search_map")
        // The safe cast gives null if the extra is missing or is not a HashMap, and that null is
        // then passed to getList.
        mSearchTagMaps = serializableExtra as? HashMap<String, String>
    }

    override fun loadData() {
        super.loadData()

        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // The same stored text and tag map go with every page request; only mPageNumber changes
        // between calls.
        mPresenter.getList(mSearchText, mSearchTagMaps, mPageNumber)
    }

    override fun showList(list: List<DatingPeopleBean>) {
        // On a refresh the old rows are cleared first, so page one replaces the list instead of
        // being added after it.
        clearDataIfRefresh()
        //获取的数据添加进 mData
        mData.addAll(list)
        // This receives only the newly loaded page, not the whole of mData.
        compleListRequest(list)
    }

}
