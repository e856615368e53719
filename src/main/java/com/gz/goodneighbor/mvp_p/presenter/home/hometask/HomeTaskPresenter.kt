/*
 * Binds RxPresenter to HomeTaskContract and receives an injected RetrofitHelper. getMonthData
 * takes a date string and returns without doing anything, so the view gets no callback from it.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.hometask

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class HomeTaskPresenter
@Inject constructor(val retrofitHelper: RetrofitHelper)
: RxPresenter<HomeTaskContract.View>(), HomeTaskContract.Presenter<HomeTaskContract.View> {
    override fun getMonthData(date: String) {

    }
}
