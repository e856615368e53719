/*
 * Loads tickets by page number and an integer status for a view that also inherits the recycler
 * and refresh/load base views. The loaded tickets reach the view as a List of TicketBean.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.card

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRecyclerContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean

/**
 * Description : 卡券列表契约
 */
class TicketListContract {
    interface View : BaseContract.BaseView, BaseRecyclerContract.BaseView,
        BaseRefreshLoadContract.BaseView {
        fun showTickets(t: List<TicketBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTickets(pageNumber: Int, status: Int)
    }
}
