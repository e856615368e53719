/*
 * Contract for a paged list of NewsBean items shown through showScheme.
 */
package com.gz.goodneighbor.mvp_p.contract.activity

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean

class ActivitySchemeListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showScheme(list: List<NewsBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {


        /**
         * Uses the same pageSize-then-pageNumber order as ActivityListContract. Both are Int, so
         * the compiler cannot catch a swap.
         */
        fun getScheme(pageSize: Int, pageNumber: Int)

    }
}
