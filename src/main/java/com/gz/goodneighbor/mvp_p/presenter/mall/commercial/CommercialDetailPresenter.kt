/*
 * Presenter for the commercial detail screen that makes no requests of its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.commercial

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

/**
 * All behaviour comes from RxPresenter and the contract interface; this class only adds the
 * injected RetrofitHelper.
 */
class CommercialDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommercialDetailContract.View>(), CommercialDetailContract.Presenter<CommercialDetailContract.View>
