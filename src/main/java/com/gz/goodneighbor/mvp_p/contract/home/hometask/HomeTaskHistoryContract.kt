/*
 * Empty view and presenter types that add nothing beyond BaseContract's base interfaces.
 */
package com.gz.goodneighbor.mvp_p.contract.home.hometask

import com.gz.goodneighbor.base.p.BaseContract

class HomeTaskHistoryContract {
    interface View : BaseContract.BaseView

    interface Presenter<T> : BaseContract.BasePresenter<T>
}
