/*
 * Presenter for the fourth authentication step; only submit reaches the view, calling
 * submitSuccess directly, while getInfo produces no view update.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion4Contract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 认证4
 *
 *
 */
class MatchmakingAnthenticaion4Presenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingAnthenticaion4Contract.View>(), MatchmakingAnthenticaion4Contract.Presenter<MatchmakingAnthenticaion4Contract.View> {


    override fun getInfo() {

    }

    override fun submit() {
        // With no view attached the ?. call drops the result, so a submit made then is never
        // reported.
        mView?.submitSuccess()
    }


}
