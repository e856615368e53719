/*
 * Pairs a presenter that requests one advertisement with a view that either shows a single
 * BannerBean or gets an error callback.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean

object TrainingCampActivityContract {
    interface View : BaseContract.BaseView {
        fun showAdv(bean: BannerBean)
        fun getHeadInfoError()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAdv()
    }
}
