/*
 * Fragment counterpart of the refresh and load-more base. It finds refresh_layout inside
 * mRootView, enables nested scrolling, and listens for pulls. A refresh remembers the current page
 * and restarts at 1; a load-more increments the page. Both delegate the request to
 * loadRefreshAndLoadmoreData. The results arrive at compleListRequest or errorListRequest, where
 * mIsRefreshing decides which indicator to close and whether to restore or decrement the page.
 */
package com.gz.goodneighbor.base.v

import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

abstract class BaseRefreshLoadFragment<T : BaseContract.BasePresenter<*>> : BaseInjectFragment<T>(),
        OnRefreshListener, OnLoadMoreListener, BaseRefreshLoadContract.BaseView {

    var mRefreshLayout: SmartRefreshLayout? = null
    var mPageSize = Constants.PAGE_SIZE
    var mPageNumber = 1
    var mLastPageNumber = 1
    var mIsRefreshing: Boolean = false

    override fun initWidget() {
        super.initWidget()
        // Copied to a local so the smart cast works on the mutable property; if it is null, the
        // lookup and the flag reset are skipped.
        val rootView = mRootView
        if (rootView != null) {
            mIsRefreshing = false
            val view = rootView.findViewById<View>(R.id.refresh_layout)
            mRefreshLayout = view as? SmartRefreshLayout
        }
        // Runs even without a root view; the null-safe let then simply does nothing.
        initRefresh()
    }

    override fun initRefresh() {
        mRefreshLayout?.let {
            it.setNestedScrollingEnabled(true)
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Saved so errorForRefresh can put the page back if this refresh fails.
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        mIsRefreshing = true
        loadRefreshAndLoadmoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNumber++
        loadRefreshAndLoadmoreData()
    }

    open fun autoRefresh() {
        mRefreshLayout?.autoRefresh()
    }

    open fun clearDataIfRefresh() {

    }

    override fun compleListRequest(list: MutableList<*>) {
        if (mIsRefreshing) {
            // Only a refresh needs its header closed here; the footer is settled by checkEnd
            // below.
            finishRefresh()
        }
        checkEnd(list)
        checkEmpty()
    }

    open fun checkEnd(list: MutableList<*>) {
        //当加载的数据少于每页条数时，表示没有更多数据了，则需要让刷新控件显示没有数据
        if (list.size < mPageSize) {
            loadMoreEnd()
        } else {
            loadMoreComplete()
        }
    }

    open fun checkEmpty() {

    }

    override fun errorListRequest(message: String) {
        if (mIsRefreshing) {
            errorForRefresh(message)
        } else {
            loadMoreFailure()
        }
    }

    fun errorForRefresh(msg: String) {
        // Restores the page that was current before onRefresh set it to 1.
        mPageNumber = mLastPageNumber
        showToast(msg)
        finishRefresh()
    }

    override fun finishRefresh() {
        mRefreshLayout?.finishRefresh()
        mIsRefreshing = false
    }

    override fun loadMoreFailure() {
        mRefreshLayout?.finishLoadMore(false)
        // A failed load-more keeps the page count on the last page that loaded successfully.
        mPageNumber--
    }

    override fun loadMoreComplete() {
        mRefreshLayout?.let {
            it.finishLoadMore()
            // Resets any earlier finishLoadMoreWithNoMoreData so further loads are accepted.
            it.resetNoMoreData()
        }
    }

    override fun loadMoreEnd() {
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    open fun loadRefreshAndLoadmoreData() {

    }

}
