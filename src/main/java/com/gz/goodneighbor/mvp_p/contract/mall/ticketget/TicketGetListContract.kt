/*
 * Drives a list of GetTicketBean entries, paged by type and page number, together with a claim
 * action on a single entry.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.ticketget

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketBean

class TicketGetListContract{
    interface View : BaseContract.BaseView,BaseRefreshLoadContract.BaseView {
        fun showTicketGetList(list: MutableList<GetTicketBean>)

        fun getTicketSuccess(id:String,position:Int)

    }
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTicketGetList(type:String,pageNumber:Int)
        /**
         * The View's getTicketSuccess takes the same id and position, so the screen can update
         * that row without searching the list.
         */
        fun getTicket(id: String, position: Int)

    }
}
