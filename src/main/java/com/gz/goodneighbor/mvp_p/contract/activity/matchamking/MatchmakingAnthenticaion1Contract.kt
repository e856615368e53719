/*
 * Every callback and request here is argument-free, so any data read or submitted travels outside
 * this interface.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract

class MatchmakingAnthenticaion1Contract {

    interface View : BaseContract.BaseView {
        fun showInfo()

        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()

        fun submit()

    }
}
