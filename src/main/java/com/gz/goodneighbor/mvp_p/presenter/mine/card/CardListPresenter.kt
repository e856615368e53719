/*
 * Answers every card page request with an empty list and makes no network call.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.card

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class CardListPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CardListContract.View>(), CardListContract.Presenter<CardListContract.View> {


    // Each call builds a new empty list, whatever pageNumber is.
    override fun getCards(pageNumber: Int) {

        val cards: MutableList<CardBean> = ArrayList()

        mView?.showCards(cards)
    }
}
