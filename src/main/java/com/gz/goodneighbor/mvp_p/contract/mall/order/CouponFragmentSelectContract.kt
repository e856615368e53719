/*
 * Couples a coupon list with its presenter: getCoupons takes an id, a type, an Int convert value,
 * a card type, a Double total and a count, and showCoupons delivers TicketBean results.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.order

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean

class CouponFragmentSelectContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showCoupons(list: List<TicketBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * The count parameter is spelled nubmer, and callers using named arguments must write it
         * that way.
         */
        fun getCoupons(id: String, type: String, convert: Int, cardType: String, total: Double, nubmer: Int)
    }
}
