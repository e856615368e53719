/*
 * Argument-free info and submit contract. Nothing here carries data, so the inputs and results for
 * this step travel outside this interface.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract

class MatchmakingAnthenticaion3Contract {

    interface View : BaseContract.BaseView {
        fun showInfo()

        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()

        fun submit()
    }
}
