package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.HashMap

import org.json.JSONObject

/**
 * Desc :相亲界面--- 喜欢我  我喜欢的
 */
class MatchmakingLikeFragment : MyVpBaseFragment() {

    companion object {
        /**
         * 我喜欢的
         */
        var TYPE_I_LIKE = "1"
        /**
         * 喜欢我的
         */
        var TYPE_LIKE_ME = "2"

        /**
         * The type and open id travel in the arguments under "type" and "open_id", and initView
         * reads them.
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

    private var mAdapter: MatchmakingHomeAdapter? = null

    /**
     * The adapter gets this same list instance, so addAll followed by notifyDataSetChanged updates
     * the rows without building a new adapter.
     */
    private var mData: MutableList<DatingPeopleBean> = mutableListOf()
    private var mType = TYPE_I_LIKE
    private var mOpenId: String? = null
    /**
     * Used both as the request size and as the threshold for detecting the last page.
     */
    private var mPageSize = 12
    /**
     * Counts pages from 1 and is raised before each load-more request, so the first pull asks for
     * page 2.
     */
    private var mPageNumber = 1

    /*喜欢数量回调 */
    var mLiekNumListener: OnLikeNumListener? = null


    override fun initView(view: View?) {
        // Without arguments the type falls back to TYPE_LIKE_ME, not to the field's initial
        // TYPE_I_LIKE.
        mType = arguments?.getString("type") ?: TYPE_LIKE_ME
        mOpenId = arguments?.getString("open_id")

        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        getView()!!.findViewById<RecyclerView>(R.id.rv_matchmaking_like).layoutManager =
                LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.rv_matchmaking_like).adapter = mAdapter

        // Turns off over-scroll drag on the refresh layout; load-more is wired up in
        // registerListener.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.srl_matchmaking_like).setEnableOverScrollDrag(false)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        getList()
    }

    override fun registerListener() {

        getView()!!.findViewById<SmartRefreshLayout>(R.id.srl_matchmaking_like).setOnLoadmoreListener {
            mPageNumber++
            getList()
        }
    }

    fun getList() {
        val params = HashMap<String, String>()
        params["openId"] = mOpenId ?: ""
        params["userId"] = MyApplication.getApp().userInfo.userId
        params["type"] = mType
        params["pageSize"] = mPageSize.toString()
        params["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(TAG, context, this, 151, "miai/getUserrelevance", params)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        when (requestTag) {
            151 -> getListResult(jsonObject)
        }
    }

    private fun getListResult(jsonObject: JSONObject) {
        // Without a "page" object nothing is appended and the count is not reported. Without a
        // "list" array the count is still reported.
        if (!jsonObject.isNull("page")) {
            val jo = jsonObject.getJSONObject("page")
            if (!jo.isNull("count")) {
                showLikeNum(jo.getInt("count"))
            }
            if (!jo.isNull("list")) {
                val array = jo.getJSONArray("list")
                val list: List<DatingPeopleBean> = Gson().fromJson(array.toString(), object : TypeToken<List<DatingPeopleBean>>() {}.type)
                // A short page ends paging. With pageSize 12, a page of 7 triggers no-more-data,
                // while a page of 12 finishes loading and re-enables further load-more.
                if (list.size < mPageSize) {
                    getView()!!.findViewById<SmartRefreshLayout>(R.id.srl_matchmaking_like).finishLoadmoreWithNoMoreData()
                } else {
                    getView()!!.findViewById<SmartRefreshLayout>(R.id.srl_matchmaking_like).finishLoadmore()
                    getView()!!.findViewById<SmartRefreshLayout>(R.id.srl_matchmaking_like).resetNoMoreData()
                }
                mData.addAll(list)
                // The empty view is attached only when the total list is still empty after
                // appending, and only once, since an existing one is kept.
                if (mData.size == 0) {
                    if (mAdapter?.emptyView == null) {
                        mAdapter?.setEmptyView(getEmptyListView("暂无数据"))
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /*显示喜欢的数量*/
    private fun showLikeNum(joCount: Int) {
        // The count goes to the listener method that matches mType; any other type reports
        // nothing.
        when (mType) {
            TYPE_I_LIKE -> mLiekNumListener?.showILikeNum(joCount)
            TYPE_LIKE_ME -> mLiekNumListener?.showLikeMeNum(joCount)
        }
    }

    override fun initResource(): Int {
        return R.layout.fragment_matchmaking_like
    }

    /**
     * 选中喜欢的时候 显示喜欢的数量
     */
    interface OnLikeNumListener {
        /**
         * The host implements this; it is called on each response that contains a count.
         */
        fun showILikeNum(num: Int)
        fun showLikeMeNum(num: Int)
    }

}
