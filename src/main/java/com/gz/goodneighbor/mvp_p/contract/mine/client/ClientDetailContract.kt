/*
 * Pairs a client detail view with a presenter keyed by openID. Totals, tags and detail each have a
 * fetch method and a show method, and the success callback for a birthday and mobile update takes
 * those same two values.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.client

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTagBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTotalAllBean

/**
 * Description : 客户详情契约
 */
class ClientDetailContract {
    interface View : BaseContract.BaseView {
        fun showCustomerTotal(t: ClientTotalAllBean)

        /**
         * Besides the tag list, the view receives a type string, while the fetch side is keyed by
         * openID and a months string.
         */
        fun showCustomerTags(type: String, t: List<ClientTagBean>)

        fun updateClientInfoSuccess(birthday: String?, mobile: String?)

        fun showDetail(detailBean: ClientDetailBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCustomerTotal(openID: String)

        fun getCustomerTags(openID: String, months: String)

        /**
         * birthday and mobile are nullable, so either one can be passed as null; cuId is required.
         */
        fun updateClientInfo(birthday: String?, mobile: String?, cuId: String)

        fun getDetail(openID: String, cuID: String)
    }
}
