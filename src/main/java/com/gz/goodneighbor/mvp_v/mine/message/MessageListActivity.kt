/*
 * Shows a paged list of messages for the type id passed in the launching Intent, with
 * pull-to-refresh, load-more, and an edit mode for marking all messages read or deleting selected
 * or all messages. The list fetch and the update/delete post both use request tag 190. The
 * requestSuccess overload that carries JSON is handled as a list page, while the overload without
 * a body toggles edit mode and reloads from page 1. Refresh resets the page number and sets a flag
 * so the next page result replaces the rows instead of appending. Edit state and the selection
 * live in the adapter (mIsCheckIng, mSelectedItem); toggling it also switches pull-to-refresh, the
 * bottom bar and the menu title.
 */
package com.gz.goodneighbor.mvp_v.mine.message

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.my.message.RvMessageAdapter
import com.gz.goodneighbor.mvp_m.bean.my.messae.MessageBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_message_list.*
import org.json.JSONArray
import org.json.JSONObject

class MessageListActivity : MyBaseActivity(), OnRefreshLoadMoreListener {



    var mAdapter: RvMessageAdapter? = null

    var mMenuItemEdit: MenuItem? = null
    /**
     * Set by onRefresh and consumed by getMessageListResult to clear the old rows before page 1 is
     * appended. onFailure resets it so a later load-more does not wipe the list.
     */
    private var mIsRefreshing: Boolean = false
    var mTypeId: String? = null
    var mTypePic: String? = null
    var mDatas: MutableList<MessageBean> = ArrayList()
    var mTitle: String? = "消息列表"
    /**
     * Page numbers start at 1. mPageSize also decides whether more pages exist: a page shorter
     * than 12 items ends load-more.
     */
    private var mPageNumber = 1
    private val mPageSize = 12

    /**
     * Sent as "flag" to the update endpoint. FLAG_READ is also written into a tapped item's FLAG
     * as the Int 20.
     */
    val FLAG_DELETE = "0"/*删除*/
    val FLAG_READ = "20"/*已读*/
    val FLAG_NO_READ = "10"/*未读*/

    override fun initView() {
        // A missing "title" extra leaves mTitle null, and the toolbar then falls back to the
        // default text.
        mTitle = intent.getStringExtra("title")
        mTypeId = intent.getStringExtra("id")
        mTypePic = intent.getStringExtra("pic")
        val title = mTitle ?: "消息列表"
        initToolbar(TOOLBAR_TYPE_NATIVE, true, title)
        rv_message_list.layoutManager = LinearLayoutManager(context)
        // The adapter holds mDatas itself, so clearing or appending to mDatas and then notifying
        // redraws the list.
        mAdapter = RvMessageAdapter(R.layout.item_message_list, mDatas)
        rv_message_list.adapter = mAdapter
    }

    override fun initData() {
        // Starts the first load through onRefresh, which resets paging.
        srl_message_list.autoRefresh()
    }

    override fun registerListener() {
        srl_message_list.setOnRefreshLoadMoreListener(this)
        tv_message_list_all_read.setOnClickListener {
            setMessageAllRead()
            // RESULT_OK is set on every one of these clicks, including when nothing is selected or
            // the dialog is later cancelled.
            setResult(Activity.RESULT_OK)
        }
        tv_message_list_delete.setOnClickListener {
            if (mAdapter!!.mSelectedItem.size == 0) {
                showToast("请选择要删除的消息")
            } else {
                showDeleteDialog("确定删除选中消息吗？", false)
            }
            setResult(Activity.RESULT_OK)
        }
        tv_message_list_all_delete.setOnClickListener {
            showDeleteDialog("确定删除全部消息吗？", true)
            setResult(Activity.RESULT_OK)
        }
        // Only taps on the content view count. The item is marked read locally with FLAG 20, and
        // no request is sent from here.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cl_message_list_item_message_content) {
                toMessageDetailActivity(position)
                mDatas[position].FLAG = FLAG_READ.toInt()
                mAdapter?.notifyItemChanged(position)
                setResult(Activity.RESULT_OK)
            }
        }
    }

    private fun toMessageDetailActivity(position: Int) {
        val intent = Intent(context, MessageDetailActivity::class.java)
        intent.putExtra("message_bean", mDatas[position])
        startActivity(intent)
    }

    fun setMessageAllRead() {
        // Posts FLAG_READ with an empty list, so no message ids are sent, only the user and the
        // type.
        updateMessage(FLAG_READ, ArrayList<HashMap<String, String>>())
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // Incremented before fetching. onFailure undoes this if the load-more fails.
        mPageNumber++
        getListData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPageNumber = 1
        mIsRefreshing = true
        getListData()
    }

    fun getListData() {
        val map = HashMap<String, String>()
        val app = MyApplication.getApp()
        val userInfo = app.userInfo
        val userId = userInfo?.userId ?: ""
        map["userId"] = userId
        map["flag"] = "30"
        map["type"] = mTypeId ?: ""
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(TAG, context, this, 190, "message/messageList", map)
    }
    
    /**
     * Shares tag 190 with the list fetch. On success, requestSuccess(requestTag) leaves edit mode
     * and reloads the list.
     */
    fun updateMessage(flag: String, messageList: List<HashMap<String, String>>) {
        val map = HashMap<String, Any>()
        val app = MyApplication.getApp()
        val userInfo = app.userInfo
        val userId = userInfo?.userId ?: ""
        map["userId"] = userId
        map["flag"] = flag
        map["list"] = messageList
        map["type"] = mTypeId ?: ""
        VolleyManager.sendVolleyPost(TAG, context, this, 190, "message/deleteMessage", map)
    }

   override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 190) {
            getMessageListResult(jsonObject)
        }
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        if (requestTag == 190) {
            // clickEdit toggles edit mode, then autoRefresh(0) immediately reloads page 1 so
            // deleted or read states show. clickEdit only shows a toast if a refresh is already
            // running.
            clickEdit()
            srl_message_list.autoRefresh(0)
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.onSuccess(requestTag, jsonObject)
        if (requestTag == 190) {
            // Finishes both indicators because the same tag serves refresh and load-more.
            srl_message_list.finishRefresh()
            srl_message_list.finishLoadMore()
        }
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        super.onFailure(requestTag, volleyError)
        if (requestTag == 190) {
            // The page number is rolled back only for a failed load-more past page 1. For example,
            // if page 3 fails it goes back to 2, so the next load-more asks for 3 again.
            if (srl_message_list.state == RefreshState.Loading && mPageNumber > 1) {
                mPageNumber--
            }
            mIsRefreshing = false
            srl_message_list.finishRefresh()
            srl_message_list.finishLoadMore()
        }
    }

    private fun getMessageListResult(jsonObject: JSONObject?) {
        // The clear runs before the null checks, so a refresh whose response lacks "page" still
        // leaves the list empty.
        if (mIsRefreshing) {
            mDatas.clear()
            mAdapter?.notifyDataSetChanged()
            mIsRefreshing = false
        }
        // A missing "page" or "list" returns before the no-more-data state is updated, so that
        // state keeps its previous value.
        if (jsonObject == null || jsonObject.isNull("page")) return
        val jsonObject1 = jsonObject.getJSONObject("page")
        if (jsonObject1 == null || jsonObject1.isNull("list")) return
        val jsonArray: JSONArray = jsonObject1.getJSONArray("list")
        val list: List<MessageBean> = Gson().fromJson(jsonArray.toString(), object : TypeToken<List<MessageBean>>() {}.type)
        mDatas.addAll(list)
        showEmptyViewForEmptyData(list)
        mAdapter?.notifyDataSetChanged()
    }

    private fun showEmptyViewForEmptyData(list: List<*>) {
        // Checks the whole list, not just this page, and attaches the empty view only once.
        if (mDatas.size == 0) {
            if (mAdapter?.emptyView == null) {
                mAdapter?.setEmptyView(getEmptyListView("暂无" + "消息" + "记录"))
            }
        }
        // For example, 12 items calls resetNoMoreData, while 5 items (or 0 on the page after a
        // full one) stops further load-more.
        if (list.size < mPageSize) {
            srl_message_list.finishLoadMoreWithNoMoreData()
        } else {
            srl_message_list.resetNoMoreData()
        }
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_message_list, menu)
        mMenuItemEdit = menu?.findItem(R.id.menu_item_message_list_edit)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Called again after invalidateOptionsMenu in checkOrUnCheck, so the title follows the
        // adapter's edit state.
        if (mAdapter != null && mAdapter!!.mIsCheckIng){
            mMenuItemEdit?.title = "取消"
        }else{
            mMenuItemEdit?.title = "编辑"
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val itemId: Int? = item?.itemId
        if (itemId != null && itemId == R.id.menu_item_message_list_edit) {
            clickEdit()
        }
         return super.onOptionsItemSelected(item)
    }
    
    private fun clickEdit() {
        // Edit mode cannot toggle while a refresh is running, because a refresh clears mDatas
        // under any selection.
        if (srl_message_list.state == RefreshState.Refreshing) {
            showToast("请等待页面加载完成")
        } else {
            checkOrUnCheck()
        }
    }
    
    private fun checkOrUnCheck() {
        mAdapter?.setChecking()
        // Pull-to-refresh stays disabled for as long as edit mode is on.
        srl_message_list.setEnableRefresh(mAdapter==null||!mAdapter!!.mIsCheckIng)
        if (mAdapter != null && mAdapter!!.mIsCheckIng){
            cl_message_list_bottom.visibility = View.VISIBLE
        }else{
            cl_message_list_bottom.visibility = View.GONE
        }
        invalidateOptionsMenu()
    }

    fun showDeleteDialog(message: String, isAll: Boolean) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("删除") { dialog, which ->
                    val messageList: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
                    // Deleting all sends FLAG_DELETE with an empty list. Deleting selected items
                    // sends one {"messageId": id} map per selection.
                    if (!isAll) {
                        messageList.addAll(getSelectedIdList())
                    }
                    updateMessage(FLAG_DELETE, messageList)
                }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun getSelectedIdList(): ArrayList<HashMap<String, String>> {
        // The ids come from the keys of the adapter's mSelectedItem map.
        val selectedList = ArrayList<String>(mAdapter!!.mSelectedItem.keys)
        val messageList: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
        selectedList.forEach {
            val map = HashMap<String, String>()
            map["messageId"] = it
            messageList.add(map)
        }
        return messageList
    }

    override fun onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (mAdapter == null || mAdapter!!.mIsCheckIng){
            checkOrUnCheck()
        }else{
           super.onBackPressed()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_message_list
    }
}
