/*
 * Presenter for the user's own moments page; it takes a RetrofitHelper by injection and adds no
 * methods to its RxPresenter base.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentMyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DailyOperationMomentMyPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DailyOperationMomentMyContract.View>(),
    DailyOperationMomentMyContract.Presenter<DailyOperationMomentMyContract.View>
