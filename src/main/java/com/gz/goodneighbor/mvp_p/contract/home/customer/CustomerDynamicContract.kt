/*
 * Pairs a View that shows a customer info bean and a paged dynamic list with a Presenter that has
 * one fetch for each. The View also takes the refresh/load callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.home.customer

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerDynamicBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerInfoBean

class CustomerDynamicContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<CustomerDynamicBean>)
        fun showInfo(bean: CustomerInfoBean)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Takes no arguments, unlike getList, so the presenter must find any target itself.
         */
        fun getInfo()
        fun getList(pageNumber: Int, pageSize: Int)
    }
}
