/*
 * Declares the View and Presenter for a paged list of integral conversion records. The View also
 * extends BaseRefreshLoadContract.BaseView and so takes the shared refresh and load callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.integral

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionRecordBean

class IntegralConversionRecordContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun show(list: List<IntegralConversionRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Each page request passes an id as well, and no page size.
         */
        fun getList(pageNumber: Int,id: String)
    }
}
