/*
 * Declares a view and presenter pair that adds nothing beyond the base contracts.
 */
package com.gz.goodneighbor.mvp_p.contract.home.task

import com.gz.goodneighbor.base.p.BaseContract

object TaskContract {

    interface View : BaseContract.BaseView

    interface Presenter<T> : BaseContract.BasePresenter<T>
}
