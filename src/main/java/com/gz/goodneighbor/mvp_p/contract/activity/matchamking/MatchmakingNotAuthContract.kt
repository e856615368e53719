/*
 * Declares empty View and Presenter interfaces that add nothing to the base contracts.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract

class MatchmakingNotAuthContract {

    interface View : BaseContract.BaseView {
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
    }
}
