/*
 * Lets a screen ask for a CommercialHeadBean through getInfo and receive it through showInfo;
 * unlike CommercialContract, this View declares no error callback.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.commercial

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean

class CommercialInviteContract {
    interface View : BaseContract.BaseView {
        fun showInfo(bean: CommercialHeadBean)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()

    }
}
