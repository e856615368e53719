/*
 * Declares the View and Presenter for a paged list of partner withdraw records, with the shared
 * refresh and load callbacks on the View.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.integral

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.integral.PartnerWithdrawRecordBean

class PartnerWithDrawRecordContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun show(list: List<PartnerWithdrawRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * The caller supplies both the page number and the page size.
         */
        fun getList(pageNumber: Int, pageSize: Int)
    }
}
