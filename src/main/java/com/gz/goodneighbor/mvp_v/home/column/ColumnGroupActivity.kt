/*
 * Shows a paged, pull-to-refresh list of content items for one column and opens each item in a URL
 * screen or a detail screen when tapped. initView reads the intent extras and binds the adapter to
 * mData. initData starts a refresh, and the refresh and load-more callbacks set mIsRefreshing and
 * mPageNumber before getColumnGroup posts to "column/columnContent". requestSuccess clears mData
 * only when the pending request was a refresh, then appends the page and decides whether more
 * pages exist. onSuccess and onFailure stop both spinners, and onFailure also rolls the page
 * counter back.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.column.RvColumnContentAdapter
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject

class ColumnGroupActivity : MyBaseActivity(), OnRefreshListener, OnLoadMoreListener {

    /** columnId */
    var mColumnId:String? = null
    /** item id **/
    var mItemId:String? = null
    /**
     * Changed only in place (cleared, appended) and followed by notifyDataSetChanged; this same
     * list object is handed to the adapter in initView.
     */
    var mData:MutableList<ColumnBean> = mutableListOf()
    var mAdapter:RvColumnContentAdapter? = null

    /**
     * Set by onRefresh and cleared by the next response or failure; it tells requestSuccess to
     * drop the old rows first and tells onFailure how to restore the page counter.
     */
    var mIsRefreshing = false
    /**
     * One-based page to request; a refresh resets it to 1 and load-more increments it before
     * sending.
     */
    var mPageNumber = 1
    /**
     * Sent to the server and also used as the end-of-data threshold: a page with fewer rows than
     * this stops load-more.
     */
    var mPageSize = 12

    override fun getLayoutRes(): Int = R.layout.activity_column_group

    override fun initView() {

        mColumnId = intent.getStringExtra("column_id")
        mItemId = intent.getStringExtra("item_id")
        val title = intent.getStringExtra("column_title")

        findViewById<RecyclerView>(R.id.rv_column_content_list).layoutManager = LinearLayoutManager(context)
        mAdapter = RvColumnContentAdapter(R.layout.item_column_content_list, mData)
        findViewById<RecyclerView>(R.id.rv_column_content_list).adapter = mAdapter

        mAdapter?.itemId = mItemId

        // 初始化头
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "$title")
    }

    override fun initData() {
        // Starts the first load through the refresh path, so page 1 is requested and the
        // refreshing flag is set.
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).autoRefresh()
    }

    override fun registerListener() {
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).setOnLoadMoreListener(this)

        // position indexes mData directly; STATUS "1" opens the URL screen with the item's URL,
        // "0" opens the detail screen, and any other value does nothing.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val bean = mData[position]

            when(bean.STATUS) {
                "1" -> { // URL地址
                    val intent = Intent(context, ColumnUrlActivity::class.java)
                    intent.putExtra("content_id", bean.ID)
                    intent.putExtra("url", bean.URL)
                    intent.putExtra("title", bean.NAME)
                    startActivity(intent)
                }

                "0" -> { // 详情
                    val intent = Intent(context, ColumnDetailActivity::class.java)
                    intent.putExtra("content_id", bean.ID)
                    intent.putExtra("title", bean.NAME)
                    startActivity(intent)
                }
            }
        }
    }
    /** 下拉刷新 **/
    override fun onRefresh(refreshlayout: RefreshLayout) {
        this.mIsRefreshing           = true
        this.mPageNumber = 1
        getColumnGroup()
    }

    /** 加载更多 **/
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPageNumber++
        getColumnGroup()
    }

    /**
     * Builds the POST body from the current user and the paging state; it returns without sending
     * anything when no column id came in the intent.
     */
    fun getColumnGroup() {
        if(mColumnId == null) return

        val map = HashMap<String,String?>()

        var app = MyApplication.getApp()
        // The !! throws if the application holds no user info.
        var userInfo = app.getUserInfo()!!
        map["groupId"] = userInfo.getGrpupId()

        app = MyApplication.getApp()
        userInfo = app.getUserInfo()!!
        map["userId"] = userInfo.getUserId()

        map["columnId"]     = mColumnId
        map["pageSize"]     = mPageSize.toString()
        map["pageNumber"]   = "$mPageNumber"

        // Tag 133 marks this request; requestSuccess parses only responses carrying that tag.
        VolleyManager.sendPostNoDialog(TAG, context, this, 133, "column/columnContent", map)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }

    /**
     * Example: with 25 rows kept and a page size of 12, (25 + 11) / 12 = 3, so the next load-more
     * asks for page 4; a failed load-more of page 3 sets the counter back to 2.
     */
    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        // A failed refresh keeps the pages shown, so load-more goes on after them; a failed
        // load-more asks for its page again.
        if (mIsRefreshing) { mIsRefreshing = false; mPageNumber = (mData.size + mPageSize - 1) / mPageSize } else mPageNumber--
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).finishRefresh()
        super.onFailure(requestTag, volleyError)
    }

    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject:JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // The old rows are dropped only once a successful response arrives, so a failed refresh
        // keeps them on screen.
        if(mIsRefreshing) {
            mData.clear()
            mIsRefreshing = false
        }
        if(requestTag == 133) {
            // If "page" or "list" is absent, nothing is appended, the no-more-data state is
            // untouched and the adapter is not notified.
            if(!jsonObject.isNull("page")) {
                val pageObj = jsonObject.getJSONObject("page")
                if(!pageObj.isNull("list")) {
                    val listArray = pageObj.getJSONArray("list")
                    // The TypeToken subclass keeps the element type for Gson; the result is cast
                    // so it can be appended.
                    val list = Gson().fromJson<List<ColumnBean>>(listArray.toString(), ColumnGroupListTypeToken().getType()) as MutableList<ColumnBean>

                    mData.addAll(list)

                    // 判断数据是否加载完
                    if (list.size < this.mPageSize) {
                        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srl_column_content_list).resetNoMoreData()
                    }
                    if (mData.size == 0) {
                        // The empty view is set only the first time an empty result arrives and is
                        // kept afterwards.
                        if(mAdapter?.getEmptyView()==null) {
                            mAdapter?.setEmptyView(getEmptyView("暂无课堂数据"))
                        }
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

}
