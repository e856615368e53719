/*
 * Declares empty View and Presenter interfaces, so implementations need only the base contract
 * members.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract

class PartnerOrderContract {
    interface View : BaseContract.BaseView {
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
    }
}
