package com.gz.goodneighbor.base.p

/**
 * Contract of the paged lists (pull to refresh, load more): the presenter reports a page through
 * compleListRequest or a failure through errorListRequest.
 */
interface BaseRefreshLoadContract {

    interface BaseView : BaseContract.BaseView {
        fun initRefresh()

        /** A page arrived; closes the refresh or load-more and checks for the end of the data. */
        fun compleListRequest(list: MutableList<*>)

        fun errorListRequest(message: String)

        fun finishRefresh()

        fun loadMoreFailure()

        fun loadMoreComplete()

        fun loadMoreEnd()
    }
}
