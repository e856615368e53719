/*
 * Pairs a presenter that fetches a detail by a string id with a view that receives exactly one
 * TrainingCampActivityDetailBean in reply.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampActivityDetailBean

object TrainingCampActivityDetailContract {

    interface View : BaseContract.BaseView{
        fun showDetail(bean: TrainingCampActivityDetailBean)
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun getDetail(id: String)
    }
}
