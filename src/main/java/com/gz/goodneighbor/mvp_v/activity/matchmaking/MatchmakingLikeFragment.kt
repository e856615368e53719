/*
 * Shows one page-by-page list of people for a single relation direction, type "1" or "2", for a
 * given open id. initView reads both from the arguments and binds the adapter to mData. The first
 * time the fragment is visible it fetches page 1, and each load-more gesture fetches the next
 * page. requestSuccess routes tag 151 to getListResult, which appends the parsed people, settles
 * the load-more state and reports the total to mLiekNumListener by type. mPageNumber and mData
 * carry the paging state, and nothing here resets them, so pages only accumulate.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import kotlinx.android.synthetic.main.fragment_matchmaking_like.*
import org.json.JSONObject

class MatchmakingLikeFragment : MyVpBaseFragment() {
    companion object {
        var TYPE_I_LIKE = "1"
        var TYPE_LIKE_ME = "2"
        /**
         * The values are stored under "type" and "open_id", the keys initView reads back.
         */
        fun newInstance(type: String, openId: String): MatchmakingLikeFragment {
            val fragment = MatchmakingLikeFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("open_id", openId)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * It receives the server's total count; while it is null, showLikeNum passes the count to no
     * one.
     */
    var mLiekNumListener: OnLikeNumListener? = null

    interface OnLikeNumListener {
        fun showILikeNum(num: Int)
        fun showLikeMeNum(num: Int)
    }

    private var mAdapter: MatchmakingHomeAdapter? = null
    private var mData = mutableListOf<DatingPeopleBean>()
    private var mType: String? = TYPE_I_LIKE
    private var mPageSize = 12
    private var mPageNumber = 1
    private var mOpenId: String? = null
    override fun initView(view: View) {
        // Without a "type" argument the fragment falls back to TYPE_LIKE_ME, not to the field's
        // initial TYPE_I_LIKE.
        mType = if (arguments?.getString("type") != null) {
            arguments?.getString("type")
        } else {
            TYPE_LIKE_ME
        }
        mOpenId = arguments?.getString("open_id")
        // The adapter holds the same mData list, so addAll followed by notifyDataSetChanged is
        // enough to show new rows.
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        rv_matchmaking_like.layoutManager = LinearLayoutManager(context)
        rv_matchmaking_like.adapter = mAdapter

        srl_matchmaking_like.setEnableOverScrollDrag(false)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        getList()
    }

    override fun registerListener() {
        srl_matchmaking_like.setOnLoadMoreListener {
            // The page number moves ahead before the request, so getList asks for the following
            // page: 1, then 2, and so on.
            mPageNumber += 1
            getList()
        }
    }

    fun getList() {
        val params = HashMap<String, String?>()
        // A missing open id or user id is sent as an empty string rather than omitted.
        params["openId"] = mOpenId ?: ""
        params["userId"] = (MyApplication.getApp().userInfo?.userId ?: "")
        params["type"] = mType
        params["pageSize"] = mPageSize.toString()
        params["pageNumber"] = mPageNumber.toString()
        // 151 is the tag that requestSuccess matches to route this response.
        VolleyManager.sendPostNoDialog(TAG, context, this, 151, "miai/getUserrelevance", params)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        when (requestTag) {
            151 -> {
                getListResult(jsonObject)
            }
            else -> {
            }
        }
    }

    private fun getListResult(jsonObject: JSONObject) {
        if (!jsonObject.isNull("page")) {
            val page = jsonObject.getJSONObject("page")
            //设置标题数字
            if (!page.isNull("count")) {
                showLikeNum(page.getInt("count"))
            }
            if (!page.isNull("list")) {
                val jsonArray = page.getJSONArray("list")
                val newData = Gson().fromJson<List<DatingPeopleBean>>(jsonArray.toString(), object : TypeToken<List<DatingPeopleBean>>() {}.type)
                // A short page ends paging. With mPageSize 12, 7 items means no more data, while
                // 12 items finishes this load and clears any earlier no-more flag.
                if (newData.size < mPageSize) {
                    srl_matchmaking_like.finishLoadMoreWithNoMoreData()
                } else {
                    srl_matchmaking_like.finishLoadMore()
                    srl_matchmaking_like.resetNoMoreData()
                }
                mData.addAll(newData)

                // The empty view is installed at most once, and only when no rows have arrived at
                // all.
                if (mData.size == 0) {
                    if (null == mAdapter?.emptyView) {
                        mAdapter?.setEmptyView(getEmptyListView("暂无数据"))
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showLikeNum(joCount: Int) {
        // A type other than the two constants reports its count to neither callback.
        if (mType == TYPE_I_LIKE) {
            mLiekNumListener?.showILikeNum(joCount)
        } else if (mType == TYPE_LIKE_ME) {
            mLiekNumListener?.showLikeMeNum(joCount)
        }
    }

    override fun initResource(): Int {
        return R.layout.fragment_matchmaking_like
    }
}
