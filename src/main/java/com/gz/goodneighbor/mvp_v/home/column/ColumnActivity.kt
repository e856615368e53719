/*
 * Shows the user's own columns as a two-column grid that is filled only by pull-to-refresh. After
 * a level check in initData, autoRefresh triggers onRefresh, which sets mIsRefreshing and posts
 * column/index with request tag 129. The response reaches getColumnIndexResult through
 * requestSuccess, which clears the old rows only when that flag is set, appends the parsed beans
 * plus a footer bean, and notifies the adapter. Item clicks read mData by position, so it must
 * stay the same list the adapter was built with.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.column.RvColumnAdapter
import com.gz.goodneighbor.mvp_m.bean.app.ColumnPostInfo
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_column.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Description: 栏目
 */
class ColumnActivity : MyBaseActivity(), OnRefreshListener {

    /**
     * Shared with the adapter by reference, so it is changed in place (clear, addAll, add) and
     * never reassigned.
     */
    private var mData: MutableList<ColumnBean> = ArrayList()
    private var mAdapter: RvColumnAdapter? = null
    /**
     * Set by onRefresh and cleared once a response is applied, so the next result replaces the
     * rows instead of appending to them.
     */
    private var mIsRefreshing = false
    private var mHasFooter = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_column
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "自有栏目")
        // Two cells per row, so the columns appear side by side.
        rv_column.layoutManager = GridLayoutManager(context, 2)
        mAdapter = RvColumnAdapter(R.layout.item_column, mData)
        rv_column.adapter = mAdapter
        // Load-more is turned off and marked as exhausted, so a pull-to-refresh is the only way
        // the list reloads.
        srl_column.setEnableLoadMore(false)
        srl_column.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // If the level check fails, the screen closes without sending any request.
        if (VipLevelHelper("自有栏目", "使用", VipLevelHelper.MODULE_LEVEL_COLUMN, VipLevelHelper.CODE_COLUMN).isAccordLevel(true, this)) {
            srl_column.autoRefresh()
        } else {
            finish()
        }
    }

    override fun registerListener() {
        srl_column.setOnRefreshListener(this)

        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val itemData = mData[position]

                // Only STATUS "0" and "1" navigate; any other value, including null, falls to the
                // empty branch and the click does nothing.
                when (itemData.STATUS) {
                    // 版块
                    "0" -> {
                        val intent = Intent(context, ColumnDetailActivity::class.java)
                        intent.putExtra("content_id", itemData.ID)
                        intent.putExtra("title", itemData.NAME)
                        startActivity(intent)
                    }

                    // 链接
                    "1" -> {
                        val intent = Intent(context, ColumnUrlActivity::class.java)
                        intent.putExtra("url", itemData.URL)
                        intent.putExtra("title", itemData.NAME)
                        intent.putExtra("content_id", itemData.ID)
                        // A null SHARETYPE falls back to SHARE_TYPE_SCREEN ("10") and a null
                        // ISSPLICING falls back to SPLICING_NO ("0"); the other poster fields pass
                        // through unchanged.
                        intent.putExtra("column_post_info", ColumnPostInfo(itemData.SHAREURL, itemData.SHARETYPE
                                ?: SHARE_TYPE_SCREEN, itemData.SHAREPIC, itemData.ISSPLICING
                                ?: SPLICING_NO, itemData.EWMSIZE, itemData.MARGINLEFT,
                                itemData.MARGINTOP, itemData.SENTENCEMARGINLEFT, itemData.SENTENCEMARGINTOP,
                                itemData.SENTENCESIZE, itemData.SENTENCECONTENT, itemData.SENTENCECOLOR, itemData.SENTENCEMARGINRIGHT))
                        startActivity(intent)
                    }

                    else -> {

                    }
                }
            }
        })

        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    // Only this child view is handled; clicks on other child views are ignored.
                    R.id.cl_column_item_to_list -> {
                        val itemData = mData[position]
                        val intent = Intent(context, ColumnGroupActivity::class.java)
                        // Null column fields are sent as empty strings, so the receiving screen
                        // always gets a non-null extra.
                        intent.putExtra("column_id", itemData.COLUMNID ?: "")
                        intent.putExtra("column_title", itemData.COLUMNNAME ?: "")
                        intent.putExtra("item_id", itemData.ID ?: "")
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mIsRefreshing = true
        getIndex()
    }

    fun getIndex() {
        val map = HashMap<String, String>()
        // The non-null assertions throw if the app holds no user info when a refresh starts.
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        // Tag 129 is the value requestSuccess checks to route the response to
        // getColumnIndexResult.
        VolleyManager.sendPostNoDialog(TAG, context, this, 129, "column/index", map)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // The refresh indicator is stopped before the base handling runs, on both success and
        // failure.
        srl_column.finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        srl_column.finishRefresh()
        super.onFailure(requestTag, volleyError)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        // 获取栏目首页
        if (requestTag == 129) {
            getColumnIndexResult(jsonObject)
        }
    }

    @Throws(JSONException::class)
    private fun getColumnIndexResult(jsonObject: JSONObject?) {
        // For example, a refresh that returns 3 beans leaves mData holding 3 beans plus the
        // footer, which is 4 rows. Without the clear, each pull would add these rows after the
        // previous ones.
        if (mIsRefreshing) {
            mData.clear()
            mIsRefreshing = false
        }

        // When "list" is missing or JSON null, nothing is added, but the adapter is still notified.
        if (!jsonObject!!.isNull("list")) {
            val jsonArray = jsonObject.getJSONArray("list")
            val list = Gson().fromJson<List<ColumnBean>>(jsonArray.toString(), object : TypeToken<List<ColumnBean>>() {}.type)
            mData.addAll(list as MutableList<ColumnBean>)

            // 添加footer
            val footerBean = ColumnBean(ColumnActivity.TYPE_FOOTER)
            // Each non-empty loaded list ends with one extra bean typed TYPE_FOOTER, so the last row is
            // always this footer rather than server data.
            if (mData.isNotEmpty()) mData.add(footerBean)

            // This check is only true when the server list is empty and mData held nothing before,
            // because any data at all would also have gained a footer.
            if (mData.size == 0) {
                // The empty view is attached only once and reused on later empty results.
                if (mAdapter?.emptyView == null) {
                    mAdapter?.setEmptyView(getEmptyView("暂无课堂数据"))
                }
            }

        }
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        val TYPE_NORMAL = 1
        val TYPE_FOOTER = 2

        val SHARE_TYPE_SCREEN = "10"
        val SHARE_TYPE_POST = "0"

        val SPLICING_NO = "0"     // 不拼接海报
        val SPLICING_NORMAL = "10"   // 正常拼接
        val SPLICING_QR = "20"     // 二维码
        val SPLICING_TEXT = "30"   // 文字
        val SPLICING_QR_TEXT = "40"   // 二维码+文字
    }
}
