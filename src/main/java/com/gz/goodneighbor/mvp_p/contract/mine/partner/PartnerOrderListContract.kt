/*
 * Declares the View and Presenter for a paged, filterable partner order list. The View takes the
 * shared refresh and load callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean

class PartnerOrderListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showOrder(list: List<OrderBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * All five arguments are required and non-null. pageSize comes before pageNumber, the
         * reverse of PartnerWithDrawRecordContract.getList, so positional calls must follow this
         * order.
         */
        fun getPartnerOrders(
            status: String,
            openId: String,
            keyword: String,
            pageSize: Int,
            pageNumber: Int
        )
    }
}
