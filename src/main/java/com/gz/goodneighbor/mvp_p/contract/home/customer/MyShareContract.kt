/*
 * Pairs a paged share-list View, which also takes the refresh/load callbacks, with a Presenter
 * that fetches one page at a time by pageNumber and pageSize.
 */
package com.gz.goodneighbor.mvp_p.contract.home.customer

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.customer.MyShareBean

class MyShareContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<MyShareBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(pageNumber: Int, pageSize: Int)
    }
}
