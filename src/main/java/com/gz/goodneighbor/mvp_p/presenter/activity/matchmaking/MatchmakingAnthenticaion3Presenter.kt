/*
 * Presenter for the third authentication step; getInfo leaves the view untouched, and submit
 * reports success to the attached view at once.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion3Contract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 认证3
 *
 *
 */
class MatchmakingAnthenticaion3Presenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingAnthenticaion3Contract.View>(), MatchmakingAnthenticaion3Contract.Presenter<MatchmakingAnthenticaion3Contract.View> {


    override fun getInfo() {

    }

    override fun submit() {
        // Nothing is checked before submitSuccess, so any call made while a view is attached
        // counts as a successful submit.
        mView?.submitSuccess()
    }
}
