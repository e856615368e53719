/*
 * Declares a View that shows PartnerSalesData and a Presenter that requests it for a given openId.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerSalesData

class PartnerPerformanceContract {
    interface View : BaseContract.BaseView {
        fun showPartnerSalesData(bean: PartnerSalesData)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getPartnerSalesData(openId: String)
    }
}
