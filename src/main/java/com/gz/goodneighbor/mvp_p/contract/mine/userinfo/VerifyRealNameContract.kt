/*
 * Declares a Presenter that updates user info from a map with nullable values, and a View told on
 * success with a map of the same type.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract

class VerifyRealNameContract {
    interface View : BaseContract.BaseView {
        fun updateUserInfoSuccess(map: Map<String, Any?>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun updateUserInfo(map: Map<String, Any?>)
    }
}
