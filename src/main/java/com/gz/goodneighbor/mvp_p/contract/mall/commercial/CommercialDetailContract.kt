/*
 * Declares an empty View and Presenter pair, so neither side adds anything beyond the base
 * contract's members.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.commercial

import com.gz.goodneighbor.base.p.BaseContract

class CommercialDetailContract {
    interface View : BaseContract.BaseView {

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

    }
}
