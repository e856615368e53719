/*
 * Presenter for the second authentication step; getInfo fills both the header info and the list,
 * and submit reports success to the view straight away.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MAInfoBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion2Contract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 认证2
 *
 *
 */
class MatchmakingAnthenticaion2Presenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingAnthenticaion2Contract.View>(), MatchmakingAnthenticaion2Contract.Presenter<MatchmakingAnthenticaion2Contract.View> {


    override fun getInfo() {
        mView?.showInfo()

        // Six default-constructed MAInfoBean entries are sent, so the view always receives exactly
        // six items to render, with no extra data in them.
        mView?.showInfoList(arrayListOf(MAInfoBean(),
                MAInfoBean(),MAInfoBean(),MAInfoBean(),MAInfoBean(),MAInfoBean()))
    }

    override fun submit() {
        mView?.submitSuccess()
    }
}
