/*
 * Backs a screen with two independent requests: getRecommend, keyed by a goods id, feeds
 * showRecommend, and getActivityGiveCardVoucherList, keyed by an order id, feeds showTickets with
 * TicketBean items.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.order

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean

class PayStateContract {
    interface View : BaseContract.BaseView {
        fun showRecommend(list: List<GoodInfo>)

        fun showTickets(list: List<TicketBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRecommend(goodId:String)
        fun getActivityGiveCardVoucherList(orderId: String)

    }
}
