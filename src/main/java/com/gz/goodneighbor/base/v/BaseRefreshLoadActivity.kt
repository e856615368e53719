/*
 * Base activity that binds a SmartRefreshLayout with id refresh_layout to page-based
 * pull-to-refresh and load-more. onRefresh resets the page to 1 and onLoadMore advances it; both
 * then call loadRefreshAndLoadmoreData, which subclasses override to request that page. The result
 * comes back through compleListRequest or errorListRequest, which close the matching indicator.
 * The mIsRefreshing flag is what tells a result from a refresh apart from a load-more one. On
 * failure, the page number is rolled back.
 */
package com.gz.goodneighbor.base.v

import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

abstract class BaseRefreshLoadActivity<T : BaseContract.BasePresenter<*>> :
    BaseInjectActivity<T>(), OnRefreshListener, OnLoadMoreListener,
    BaseRefreshLoadContract.BaseView {

    /**
     * Null when the layout has no refresh_layout view or it is another view type; every use is
     * null-safe, so refresh handling is then skipped.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    var mPageNumber = 1
    var mPageSize = Constants.PAGE_SIZE
    /**
     * Page held before a refresh resets to 1, so a failed refresh can restore it: page 3, refresh
     * sets 1, error sets 3 again.
     */
    var mLastPageNumber = 1
    /**
     * Set by onRefresh and cleared only by finishRefresh; the result callbacks read it to choose
     * between the refresh and load-more paths.
     */
    var mIsRefreshing: Boolean = false

    override fun initWidget() {
        super.initWidget()
        mIsRefreshing = false
        val view = findViewById<View>(R.id.refresh_layout)
        mRefreshLayout = view as? SmartRefreshLayout
        initRefresh()
    }

    override fun initRefresh() {
        mRefreshLayout?.let {
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
        }
    }

    open fun autoRefresh() {
        mRefreshLayout?.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        mIsRefreshing = true
        loadRefreshAndLoadmoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNumber++
        loadRefreshAndLoadmoreData()
    }

    open fun clearDataIfRefresh() {

    }

    /**
     * The refresh indicator is closed only for a refresh; checkEnd always closes the load-more
     * side.
     */
    override fun compleListRequest(list: MutableList<*>) {
        if (mIsRefreshing) {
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
        // Undoes the increment made in onLoadMore, so the next load-more retries the same page: 2,
        // then 3, then back to 2.
        mPageNumber--
    }

    override fun loadMoreComplete() {
        mRefreshLayout?.let {
            it.finishLoadMore()
            // Clears a no-more-data state left by an earlier short page, so loading can resume
            // after a refresh.
            it.resetNoMoreData()
        }
    }

    override fun loadMoreEnd() {
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * Subclasses request page mPageNumber of size mPageSize here and report back through the two
     * result callbacks.
     */
    open fun loadRefreshAndLoadmoreData() {

    }

    fun isRefreshOrLoading(): Boolean {
        val refreshLayout = mRefreshLayout ?: return false
        // False when there is no layout; otherwise true in any state other than None.
        return refreshLayout.state != RefreshState.None
    }

}
