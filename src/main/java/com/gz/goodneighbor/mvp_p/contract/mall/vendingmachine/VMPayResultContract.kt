/*
 * Tracks a shipment by id: startShipment and getShipmentState drive it, and the View receives a
 * Long countdown and then shipmentSuccess or shipmentFailure with a message. Separately,
 * getRecommend feeds showRecommend.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

class VMPayResultContract {
    interface View : BaseContract.BaseView {
        fun showShipmentCountDown(countDown: Long)
        fun shipmentSuccess()
        fun showRecommend(list: MutableList<GoodInfo>)
        fun shipmentFailure(msg:String)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRecommend()
        fun getShipmentState(id: String)
        fun startShipment(id: String)


    }
}
