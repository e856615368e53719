/*
 * Has the same argument-free getInfo and submit as the other Anthenticaion contracts, plus
 * showInfoList, the one callback here that carries data.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MAInfoBean

class MatchmakingAnthenticaion2Contract {

    interface View : BaseContract.BaseView {
        fun showInfo()

        fun showInfoList(list: List<MAInfoBean>)

        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun getInfo()

        fun submit()

    }
}
