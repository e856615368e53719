/*
 * Declares a view and presenter pair that inherits everything from BaseContract.
 */
package com.gz.goodneighbor.mvp_p.contract.login

import com.gz.goodneighbor.base.p.BaseContract

object VerifyMobileInputContract {

    interface View : BaseContract.BaseView

    interface Presenter<T> : BaseContract.BasePresenter<T>
}
