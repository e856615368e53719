/*
 * Presenter for the check-type screen; it holds an injected RetrofitHelper and inherits view
 * handling from RxPresenter but adds no requests of its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQCheckTypeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DOQCheckTypePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<DOQCheckTypeContract.View>(),
        DOQCheckTypeContract.Presenter<DOQCheckTypeContract.View> {
}
