/*
 * Shows the column groups of one type in a paged list with pull-to-refresh and load-more, and
 * opens a detail, link or group screen when an item or its look button is tapped. newInstance
 * stores the type id in the arguments, and initView reads it and binds the adapter to mData. The
 * first time the fragment is visible, an automatic refresh starts the first request. Both refresh
 * and load-more go through getColumnGroup, and the answer handlers use mIsRefreshing and
 * mPageNumber to decide whether to replace the list, append to it, or roll the page count back.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.column.RvColumnGroupAdapter
import com.gz.goodneighbor.mvp_m.bean.app.ColumnPostInfo
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnGroupBean
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.OnDataListener
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject

class ColumnTypeFragment : MyVpBaseFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * While this is null, getColumnGroup sends no request at all.
     */
    var mTypeId: String? = null
    var mAdapter: RvColumnGroupAdapter? = null
    /**
     * The adapter holds this same list instance, so it is only changed in place and is followed by
     * notifyDataSetChanged.
     */
    var mData = mutableListOf<ColumnGroupBean>()
    /**
     * The page index starts at 1. Load-more raises it before the request is sent.
     */
    var mPageNumber = 1
    var mPageSize = 12
    /**
     * Set by onRefresh and cleared by the next success or failure, so the handlers can tell a
     * refresh answer from a load-more answer.
     */
    var mIsRefreshing = false


    companion object {
        /**
         * The "type_id" key must match the key that initView reads back.
         */
        fun newInstance(typeId: String): ColumnTypeFragment {
            val fragment = ColumnTypeFragment()
            val bundle = Bundle()
            bundle.putString("type_id", typeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initResource(): Int {
        return R.layout.fragment_column_group
    }

    override fun initView(view: View?) {
        mTypeId = arguments?.getString("type_id")
        mAdapter = RvColumnGroupAdapter(R.layout.item_column_group, mData)

        this.view!!.findViewById<RecyclerView>(R.id.rv_column_group).layoutManager =
                LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_column_group).adapter = mAdapter
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // This relies on the listener set in registerListener, so it ends up in onRefresh.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group).autoRefresh()
    }

    override fun registerListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group)
            .setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group)
            .setOnLoadMoreListener(this)
        // STATUS "0" opens the content detail, and "1" or "2" open the link screen with share
        // settings. Any other status does nothing.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val item = mData[position]
            when (item.STATUS) {
                "0" -> {
                    val intent = Intent(context, ColumnDetailActivity::class.java)
                    intent.putExtra("content_id", item.CONTENTID)
                    intent.putExtra("title", item.CONTENTNAME)
                    startActivity(intent)

                }
                "1", "2" -> {
                    val intent = Intent(context, ColumnUrlActivity::class.java)
                    intent.putExtra("content_id", item.CONTENTID)
                    intent.putExtra("url", item.URL)
                    intent.putExtra("title", item.NAME)
                    // A null share type falls back to the screen share type, and a null splicing
                    // flag falls back to no splicing. All other fields pass through as they are.
                    val columnPostInfo = ColumnPostInfo(
                        item.SHAREURL,
                        item.SHARETYPE
                            ?: ColumnActivity.SHARE_TYPE_SCREEN,
                        item.SHAREPIC,
                        item.ISSPLICING
                            ?: ColumnActivity.SPLICING_NO,
                        item.EWMSIZE,
                        item.MARGINLEFT,
                        item.MARGINTOP,
                        item.SENTENCEMARGINLEFT,
                        item.SENTENCEMARGINTOP,
                        item.SENTENCESIZE,
                        item.SENTENCECONTENT,
                        item.SENTENCECOLOR,
                        item.SENTENCEMARGINRIGHT
                    )
                    // The cast picks the Parcelable overload of putExtra.
                    intent.putExtra("column_post_info", columnPostInfo as Parcelable)
                    startActivity(intent)
                }
            }
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_column_group_item_look -> {
                    val item = mData[position]
                    // For the look button, "0" and "1" open the group screen at this item, and "2"
                    // opens the link without share settings. Other statuses do nothing.
                    when (item.STATUS) {
                        "0", "1" -> {
                            val intent = Intent(context, ColumnGroupActivity::class.java)
                            intent.putExtra("column_id", mData[position].ID)
                            intent.putExtra("column_title", mData[position].NAME)
                            intent.putExtra("item_id", item.CONTENTID)
                            startActivity(intent)
                        }
                        "2" -> {
                            val intent = Intent(context, ColumnUrlActivity::class.java)
                            intent.putExtra("url", item.URL)
                            intent.putExtra("title", item.NAME)
                            intent.putExtra("content_id", mData[position].CONTENTID)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mIsRefreshing = true
        // mData is not cleared here, so the old rows stay visible until the answer arrives.
        mPageNumber = 1
        getColumnGroup()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page number is raised before sending. onFailure lowers it again if the request
        // fails.
        mPageNumber++
        getColumnGroup()
    }

    fun getColumnGroup() {
        if (mTypeId != null) {
            val map = hashMapOf<String, String?>()
            // The !! throws if no user info is loaded.
            map["groupId"] = MyApplication.getApp().getUserInfo()!!.getGrpupId()
            map["userId"] = MyApplication.getApp().getUserInfo()!!.userId
            map["typeId"] = mTypeId!!
            map["pageSize"] = "$mPageSize"
            map["pageNumber"] = "$mPageNumber"
            // Tag 131 is what requestSuccess checks to recognise this answer.
            VolleyManager.sendPostNoDialog(TAG, context, this as OnDataListener, 131, "column/column", map)
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // request.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group).finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }

    /**
     * Example: with 20 rows shown and a page size of 12, (20 + 11) / 12 = 2, so the next load-more
     * asks for page 3.
     */
    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        // A failed refresh keeps the pages shown, so load-more goes on after them; a failed
        // load-more asks for its page again.
        if (mIsRefreshing) { mIsRefreshing = false; mPageNumber = (mData.size + mPageSize - 1) / mPageSize } else mPageNumber--
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group).finishRefresh()
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        // The old list stays visible until a refresh answer arrives.
        if (mIsRefreshing) {
            // Clearing happens only once the refresh answer arrives, before its rows are appended.
            mData.clear()
            mIsRefreshing = false
            mAdapter?.notifyDataSetChanged()
        }
        // Answers without a "page" object, or without its "list", leave mData and the no-more-data
        // state untouched, apart from the clearing done above.
        if (requestTag == 131 && !jsonObject.isNull("page")) {
            val pageObj = jsonObject.getJSONObject("page")
            if (!pageObj.isNull("list")) {
                val jsonArray = pageObj.getJSONArray("list")
                val list = Gson().fromJson<List<ColumnGroupBean>>(jsonArray.toString(),
                    object : TypeToken<List<ColumnGroupBean>>() {}.type
                )
                mData.addAll(list)
                // A short page ends paging. For example, 5 rows against a page size of 12 marks no
                // more data, while a full page resets that mark so load-more works again.
                if (list.size < mPageSize) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group)
                            .finishLoadMoreWithNoMoreData()
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.srl_column_group)
                            .resetNoMoreData()
                }
                // The empty view is created only once and is reused on later empty answers.
                if (mData.size == 0) {
                    if (mAdapter?.emptyView == null)
                        mAdapter?.setEmptyView(getEmptyView("暂无课堂数据"))
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }
}
