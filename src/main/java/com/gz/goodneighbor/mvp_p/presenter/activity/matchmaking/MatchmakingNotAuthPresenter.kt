/*
 * Presenter for the not-auth matchmaking screen that adds no behaviour of its own: it only binds
 * the contract view to RxPresenter and holds an injected RetrofitHelper.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingNotAuthContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MatchmakingNotAuthPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchmakingNotAuthContract.View>(),
    MatchmakingNotAuthContract.Presenter<MatchmakingNotAuthContract.View> {
}
