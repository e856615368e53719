/*
 * Declares a paged search-result contract whose view also inherits the shared refresh-and-load
 * view contract.
 */
package com.gz.goodneighbor.mvp_p.contract.home.search

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean

object AppSearchListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showSearchResultList(list: List<SearchItemBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * code and keyword travel with pageNumber and pageSize in one request, and each page's
         * results arrive through showSearchResultList.
         */
        fun getList(code: String, keyword: String, pageNumber: Int, pageSize: Int)
    }
}
