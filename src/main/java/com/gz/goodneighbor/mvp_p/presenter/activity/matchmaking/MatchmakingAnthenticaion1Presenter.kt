/*
 * Presenter for the first matchmaking authentication step, wired to its contract view; each call
 * answers the view synchronously on the calling thread.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion1Contract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 认证1
 *
 *
 */
class MatchmakingAnthenticaion1Presenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingAnthenticaion1Contract.View>(), MatchmakingAnthenticaion1Contract.Presenter<MatchmakingAnthenticaion1Contract.View> {


    override fun getInfo() {
        // The ?. call skips the view when none is attached, so calling before attach or after
        // detach does nothing.
        mView?.showInfo()

    }

    override fun submit() {
        mView?.submitSuccess()
    }
}
