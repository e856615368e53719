/*
 * Pairs a paged card list view with a presenter whose getCards takes the page number. Each page
 * arrives as a List of CardBean.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.card

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean

/**
 * Description : 我的卡券契约
 */
class CardListContract {
    interface View : BaseContract.BaseView {
        fun showCards(t: List<CardBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCards(pageNumber: Int)
    }
}
