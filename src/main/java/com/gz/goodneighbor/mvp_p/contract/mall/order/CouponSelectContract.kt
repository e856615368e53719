/*
 * Declares an empty View and Presenter pair that inherits everything from BaseContract.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.order

import com.gz.goodneighbor.base.p.BaseContract

class CouponSelectContract {
    interface View : BaseContract.BaseView {}

    interface Presenter<T> : BaseContract.BasePresenter<T> {}
}
