/*
 * Pairs a paged browsing-history View, which also takes the refresh/load callbacks, with a
 * Presenter that fetches one page for a given id.
 */
package com.gz.goodneighbor.mvp_p.contract.home.customer

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerBrowsingHistoryBean

class CustomerBrowsingHistoryContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<CustomerBrowsingHistoryBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * id is a non-null String placed after the paging arguments.
         */
        fun getList(pageNumber: Int, pageSize: Int,id:String)
    }
}
