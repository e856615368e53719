/*
 * Pairs a card-home view with a presenter. getCards and getTickets have matching show methods for
 * card and ticket lists, and the view also takes a ticket total as a String.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.card

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean

/**
 * Description : 卡券主页契约
 */
class CardHomeContract {
    interface View : BaseContract.BaseView {
        fun showCards(t: List<CardBean>)

        fun showTickets(t: List<TicketBean>)

        fun showTicketsSum(t: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCards()

        fun getTickets()
    }
}
