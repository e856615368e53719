/*
 * Shows a paged list of browse records for one message, fetched from message/browseRecord, and
 * lets the user rename a record's contact through message/saveRelation. The refresh layout drives
 * onRefresh and onLoadMore, which set the page number and refresh flag before getPageView posts
 * the request. Replies return through requestSuccess, keyed by request tag: the list is cleared if
 * a refresh is pending, the new page is appended, and the no-more-data state is set. Renaming
 * starts from a popup opened by a row's more icon, which puts the adapter into edit mode. The
 * row's edit confirm click sends the new name, and a successful save copies the adapter's editing
 * text into mData.
 */
package com.gz.goodneighbor.mvp_v.find.pageview

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.android.volley.VolleyError
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.myStore.RvPageViewAdapter
import com.gz.goodneighbor.mvp_m.bean.store.PageViewBean
import com.gz.goodneighbor.mvp_v.mine.client.ClientDetailActivity
import com.gz.goodneighbor.mvp_v.mine.client.MyClientFragment
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_page_view.view.*
import kotlinx.android.synthetic.main.layout_popup_pageview_more.view.*

import org.json.JSONObject

class PageViewFragment : MyVpBaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private var mMsgId: String? = null
    private var mIsRefreshing: Boolean = false
    private var mData: MutableList<PageViewBean> = mutableListOf()
    /**
     * Created once when first needed and then reused; showPopup swaps in a fresh content view on
     * each open.
     */
    var mPopupWindow: PopupWindow? = null
    private var mAdapter: RvPageViewAdapter? = null
    private var mPageNumber = 1
    private var mPageSize = 12
    var mCurrentPositon = -1
    /**
     * Starts at creation time, so the popup cannot open within 300 ms of the fragment being built.
     */
    var mPopupDimissTime = TimeUtils.getNowMills()
    var mFragmentListener: FragmentListener? = null

    /**
     * Told with true when a row enters edit mode from the popup.
     */
    interface FragmentListener {
        fun onEditFocus(hasFocus: Boolean)
    }

    override fun initView(view: View) {
        this.view!!.rv_page_view.layoutManager = LinearLayoutManager(context)
        mMsgId = arguments?.getString(MSG_ID)
        mAdapter = RvPageViewAdapter(R.layout.item_page_view, mData)
        // Tapping a row opens the client detail screen with that record's OPENID and RELATIONID.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val pageViewBean = mData[position]
            val intent = Intent(context, ClientDetailActivity::class.java)
            intent.putExtra("type", MyClientFragment.TYPE_INTIMACY)
            intent.putExtra("open_id", pageViewBean.OPENID)
            intent.putExtra("id", pageViewBean.RELATIONID)
            startActivity(intent)
        }
        this.view!!.rv_page_view.adapter = mAdapter
        this.view!!.rv_page_view.setPadding(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f))
    }

    override fun registerListener() {
        view!!.srl_page_view.setOnLoadMoreListener(this)
        view!!.srl_page_view.setOnRefreshListener(this)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_page_view_item_more -> {
                    showPopup(position, view)
                }
                R.id.tv_pageview_more_edit -> {
                    // An empty text or an unchanged name just leaves edit mode; only a changed,
                    // non-empty name is sent to the server.
                    if (mAdapter?.mEditingText.isNullOrEmpty()) {
                        mAdapter?.setUnEdit()
                    } else {
                        if (mAdapter?.mEditingText != mData[position].NAME) {
                            saveRelation(mData[position], mAdapter?.mEditingText ?: "")
                        } else {
                            mAdapter?.setUnEdit()
                        }
                    }
                }
            }
        }
    }

    private fun showPopup(position: Int, view: View) {
        // A tap within 300 ms of the popup closing is ignored, so the same touch that dismissed it
        // as an outside touch does not reopen it at once.
        if (TimeUtils.getNowMills() - mPopupDimissTime < 300) {
            return
        }
        mCurrentPositon = position
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(context)
        }
        mPopupWindow?.let {
            // The content view is rebuilt on each open so its edit click captures the position
            // that was just tapped.
            it.contentView = getMenuPopupView(position)
            it.isTouchable = true
            it.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            it.isOutsideTouchable = true
            it.setOnDismissListener {
                mPopupDimissTime = TimeUtils.getNowMills()
            }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Tapping the icon while the popup is open closes it instead of placing it again.
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAtLocation(
                    view,
                    android.view.Gravity.START or android.view.Gravity.TOP,
                    location[0] - SizeUtils.dp2px(25f),
                    location[1] + view.height - SizeUtils.dp2px(4f)
                )
            }
        }
    }

    private fun getMenuPopupView(position: Int): View {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_popup_pageview_more, null, false)
        // Puts the row into edit mode, asks the listener to focus the edit field, and closes the
        // popup, which records the dismiss time.
        contentView.tv_popup_pageview_more_edit.setOnClickListener {
            mAdapter?.setEdit(position)
            mFragmentListener?.onEditFocus(true)
            mPopupWindow!!.dismiss()
        }
        return contentView
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // autoRefresh triggers onRefresh, so the first page loads the first time the fragment is
        // seen.
        view!!.srl_page_view.autoRefresh()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The page is advanced before the request; onFailure recomputes it if the request fails.
        mPageNumber++
        getData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mIsRefreshing = true
        mPageNumber = 1
        getData()
    }

    fun getData() {
        getPageView()
    }

    private fun getPageView() {
        val map = HashMap<String, String>()
        // A missing message id is sent as an empty value.
        map["msgId"] = mMsgId ?: ""
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        VolleyManager.sendPostNoDialog(
            TAG, context, this, REST_PAGE_VIEW,
            "message/browseRecord", map
        )
    }

    fun saveRelation(pageViewBean: PageViewBean, newName: String) {
        val map = HashMap<String, String>()
        map["cuId"] = pageViewBean.CUID ?: ""
        map["name"] = newName
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendPostNoDialog(
            TAG, context, this, 188,
            "message/saveRelation", map
        )
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            REST_PAGE_VIEW -> getPageViewResult(jsonObject)
        }
    }

    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        when (requestTag) {
            188 -> {
                saveRelationResult()
            }
        }
    }

    private fun saveRelationResult() {
        showToast("保存成功")
        // Applies the typed name locally only after the server confirms; with no adapter, the
        // index falls back to 0 and the name to empty.
        mData[mAdapter?.mEditingPosition ?: 0].NAME = mAdapter?.mEditingText ?: ""
        mAdapter?.setUnEdit()
    }

    private fun getPageViewResult(jsonObject: JSONObject?) {
        // Old rows are cleared only when the refresh reply arrives, so the list stays on screen
        // while reloading.
        if (mIsRefreshing) {
            mData.clear()
            mIsRefreshing = false
        }
        // {"page":{"list":[...]}}
        jsonObject?.let {
            if (!it.isNull("page")) {
                val page = it.getJSONObject("page")
                if (!page.isNull("list")) {
                    val list = page.getJSONArray("list")
                    val pageViewBeans = Gson().fromJson<MutableList<PageViewBean>>(
                        list.toString(), PageViewListTypeToken().type
                    )
                    // Checked on the new batch alone, before it is appended to mData.
                    loadMoreEndOrComplete(pageViewBeans)
                    mData.addAll(pageViewBeans)
                    showEmptyViewForEmptyData()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showEmptyViewForEmptyData() {
        // The empty view is set once, the first time the list ends up empty.
        if (mData.size == 0 && mAdapter?.emptyView == null) {
            mAdapter?.setEmptyView(getEmptyListView("暂无" + "浏览" + "记录"))
        }
    }

    private fun loadMoreEndOrComplete(pageViewBeans: MutableList<PageViewBean>) {
        // With a page size of 12, a batch of 7 rows marks the last page, while 12 rows re-enables
        // loading more.
        if (pageViewBeans.size < mPageSize) {
            view!!.srl_page_view.finishLoadMoreWithNoMoreData()
        } else {
            view!!.srl_page_view.resetNoMoreData()
        }
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Both animations are stopped whichever one was running, since the reply does not say
        // which started it.
        view!!.srl_page_view.finishRefresh()
        view!!.srl_page_view.finishLoadMore()
        super.onSuccess(requestTag, jsonObject)
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        view!!.srl_page_view.finishRefresh()
        view!!.srl_page_view.finishLoadMore()
        if (requestTag == REST_PAGE_VIEW) {
            // The page number goes back to the pages already shown, so the next load-more asks
            // for the page that follows them.
            mIsRefreshing = false
            // For example, with 24 rows shown, (24 + 11) / 12 gives 2, so the next load-more asks
            // for page 3; with no rows, 11 / 12 gives 0 and the next load-more asks for page 1.
            mPageNumber = (mData.size + mPageSize - 1) / mPageSize
        }
        super.onFailure(requestTag, volleyError)
    }

    override fun initResource(): Int {
        return R.layout.fragment_page_view
    }

    companion object {
        /**
         * The message id is kept in the arguments and read back in initView.
         */
        fun newInstance(msgId: String): PageViewFragment {
            val fragment = PageViewFragment()
            val bundle = Bundle()
            bundle.putString(MSG_ID, msgId)
            fragment.arguments = bundle
            return fragment
        }

        const val MSG_ID = "msg_id"
        const val REST_PAGE_VIEW = 142
    }

}
