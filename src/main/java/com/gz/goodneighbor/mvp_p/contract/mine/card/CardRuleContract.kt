/*
 * Declares a view that shows either a card rule or a ticket rule, each from its own bean.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.card

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.card.CardRuleBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean

/**
 * Description : 卡券契约
 */
class CardRuleContract {
    interface View : BaseContract.BaseView {
        fun showCardRule(t: CardRuleBean)

        fun showTicketRule(t: TicketBean)
    }

    /**
     * Declares no methods of its own beyond BaseContract.BasePresenter.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {

    }
}
