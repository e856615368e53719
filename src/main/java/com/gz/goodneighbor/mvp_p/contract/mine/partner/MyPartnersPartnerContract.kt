/*
 * Has the same shape as MyPartnerContract, including the showInof spelling and ShareBean posts.
 * Only the info type differs, PartnersPartnerCenterInfo.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.partner

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean

class MyPartnersPartnerContract {
    interface View : BaseContract.BaseView {
        fun showInof(bean: PartnersPartnerCenterInfo)
        fun showPost(bean: ShareBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()
        fun getPost()
    }
}
