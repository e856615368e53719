/*
 * Declares a paged list contract keyed by teachTaskId; the view inherits refresh-and-load
 * behaviour and receives a list of TrainingCampBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampBean

object TrainingCampListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<TrainingCampBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(teachTaskId: String, pageNumber: Int, pageSize: Int)
    }
}
