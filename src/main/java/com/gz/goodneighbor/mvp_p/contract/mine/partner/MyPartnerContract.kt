/*
 * Declares the View and Presenter for the partner center screen: one request for center info and
 * one for share post data.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean

class MyPartnerContract {
    interface View : BaseContract.BaseView {
        /**
         * The spelling showInof must be matched exactly by implementations so that they override
         * it.
         */
        fun showInof(bean: PartnerCenterInfo)
        fun showPost(bean: ShareBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()
        fun getPost()
    }
}
