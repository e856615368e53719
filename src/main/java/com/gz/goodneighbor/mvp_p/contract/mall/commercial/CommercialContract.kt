/*
 * Pairs a screen with its presenter for header data: getHeadInfo answers through showHeadInfo with
 * a CommercialHeadBean, or through getHeadInfoError.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.commercial

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean

class CommercialContract {
    interface View : BaseContract.BaseView {
        fun getHeadInfoError()

        fun showHeadInfo(bean: CommercialHeadBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getHeadInfo()

    }
}
