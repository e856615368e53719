/*
 * Declares a paged job-list contract whose view inherits refresh-and-load behaviour and receives a
 * list of TrainingCampJobBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean

object TrainingCampJobListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<TrainingCampJobBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * pageNumber comes before pageSize here, and the three string ids follow the paging
         * values, so positional calls must keep that order.
         */
        fun getList(
            pageNumber: Int,
            pageSize: Int,
            userId: String,
            trainingCampId: String,
            teachTTaskId: String
        )
    }
}
