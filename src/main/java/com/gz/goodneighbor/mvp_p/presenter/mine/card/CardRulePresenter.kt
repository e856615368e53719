/*
 * A presenter for the card rule contract with no members of its own; it holds the injected
 * RetrofitHelper and its view handling comes from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.card

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardRuleContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class CardRulePresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CardRuleContract.View>(), CardRuleContract.Presenter<CardRuleContract.View> {
}
