/*
 * Defines the view and presenter pair for a search screen: the presenter is asked for history and
 * search types, and the view receives them as read-only lists.
 */
package com.gz.goodneighbor.mvp_p.contract.home.search

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory

object AppSearchContract {

    interface View : BaseContract.BaseView {
        fun showSearchType(list: List<SearchTypeBean>)
        fun showHistory(list: List<AppSearchHistory>)
        fun refreshHistory()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getHistory()
        fun getSearchType()
        /**
         * Both history-changing calls take the caller's MutableList, so an implementation can edit
         * that list in place; the view's refreshHistory carries no data back.
         */
        fun saveToHistory(keyword: String, list: MutableList<AppSearchHistory>)
        fun clearHistory(list: MutableList<AppSearchHistory>)
    }
}
