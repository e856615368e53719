/*
 * Pairs a screen with its presenter: getLogisticsInfo takes an order id and its result reaches
 * showLogisticsInfo, while getGoodDetail takes a goods id with no matching View callback declared.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.order

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsBean

class LogisticsContract {
    interface View : BaseContract.BaseView {
        fun showLogisticsInfo(logisticsBean: LogisticsBean)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getGoodDetail(goodId: String)

        fun getLogisticsInfo(orderId: String)
    }
}
