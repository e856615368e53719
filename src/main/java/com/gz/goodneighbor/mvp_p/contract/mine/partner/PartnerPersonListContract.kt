/*
 * Declares the View and Presenter for a paged, filterable partner person list. The View takes the
 * shared refresh and load callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean

class PartnerPersonListContract {

    interface View : BaseContract.BaseView,BaseRefreshLoadContract.BaseView {
        fun showPersonList(list: List<PertnerPersonBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * Filters by status, openId and keyword, and all are required non-null strings. As in the
         * order lists, pageSize precedes pageNumber.
         */
        fun getPartnerPersonList(status: String, openId: String,keyword: String,pageSize: Int,pageNumber: Int)
    }
}
