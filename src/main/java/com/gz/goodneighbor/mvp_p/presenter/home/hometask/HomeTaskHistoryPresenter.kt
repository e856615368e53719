/*
 * Binds RxPresenter to the HomeTaskHistoryContract view and presenter types and receives a
 * RetrofitHelper by injection, but declares no methods of its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.hometask

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskHistoryContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class HomeTaskHistoryPresenter
@Inject constructor(val retrofitHelper: RetrofitHelper)
: RxPresenter<HomeTaskHistoryContract.View>(), HomeTaskHistoryContract.Presenter<HomeTaskHistoryContract.View> {
}
