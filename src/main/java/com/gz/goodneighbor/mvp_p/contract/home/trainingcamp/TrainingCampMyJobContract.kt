/*
 * Pairs a presenter that fetches a detail by a string id with a view that receives one
 * TrainingCampDetailBean, the same bean type TrainingCampDetailContract uses.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean

object TrainingCampMyJobContract {

    interface View : BaseContract.BaseView {
        fun showDetail(bean: TrainingCampDetailBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id: String)
    }
}
