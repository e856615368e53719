/*
 * Loads a list of categories: getTicketGetTypes takes no arguments, and showTicketGetTypes
 * receives a mutable list of GetTicketTypeBean.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.ticketget

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketTypeBean

class TicketGetContract {
    interface View : BaseContract.BaseView {
        fun showTicketGetTypes(list: MutableList<GetTicketTypeBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTicketGetTypes()

    }
}
