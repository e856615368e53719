/*
 * Pairs a view that receives a mutable list of SearchTypeBean with a presenter that is given one
 * keyword string per search.
 */
package com.gz.goodneighbor.mvp_p.contract.home.search

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean

object AppSearchAllContract {
    interface View : BaseContract.BaseView {
        fun showSearchTypeList(
            data: MutableList<SearchTypeBean>
        )
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun search(keyword: String)
    }
}
