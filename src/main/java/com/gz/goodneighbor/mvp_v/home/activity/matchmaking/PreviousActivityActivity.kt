/*
 * Shows a vertical list of past matchmaking activities in a RecyclerView. The adapter is built
 * over the mData list itself, so adding beans and calling notifyDataSetChanged is what updates the
 * screen. initData calls getDatas, which posts the current userId to "miai/activitys" under
 * request tag 160. requestSuccess only passes the reply on to the base class.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.support.v7.widget.LinearLayoutManager

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingActivityAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager

import kotlinx.android.synthetic.main.activity_previous_matchmaking_activity.*

import org.json.JSONObject

class PreviousActivityActivity : MyBaseActivity() {

    /**
     * The adapter holds this same list instance, so it must be changed in place, never reassigned.
     */
    private val mData: MutableList<MatchmakingActivityBean> = mutableListOf()
    private var mAdapter: RvMatchmakingActivityAdapter? = null
    /**
     * Sets how many placeholder beans getTestData adds, for example 12 empty
     * MatchmakingActivityBean items per call.
     */
    private var mPageSize: Int = 12
    private var mPageNumber: Int = 1
    private var mIsRefreshing: Boolean = false

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "往期精彩")
        rv_previous_matchmaking_activity.layoutManager = LinearLayoutManager(context)
        mAdapter = RvMatchmakingActivityAdapter(R.layout.item_matchmaking_previous_activity, mData)
        rv_previous_matchmaking_activity.adapter = mAdapter
    }

    override fun registerListener() {
    }

    override fun initData() {
        getDatas()
    }

    /***
     * 获取数据
     */
    fun getDatas(){
        getActivityData()
    }

    /***
     * 测试数据
     */
    fun getTestData(){
        // Both the load-more and the refresh states of the refresh layout are ended before the
        // list grows.
        srl_previous_matchmaking_activity.finishLoadmore()
        srl_previous_matchmaking_activity.finishRefresh()
        for (i in 0 until  mPageSize){
            mData.add(MatchmakingActivityBean())
        }
        mAdapter?.notifyDataSetChanged()
    }


    /***
     * 获取红娘活动列表数据
     */
    fun getActivityData(){
        val params: MutableMap<String, String?> = HashMap()
        // The !! throws if the application has no userInfo when this request is built.
        params["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendVolleyPost(TAG, context, this, 160,
                "miai/activitys", params)
    }

    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_previous_matchmaking_activity
    }
}
