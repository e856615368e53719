/*
 * Declares a paged list contract that also loads a list of BannerBean; the view inherits
 * refresh-and-load behaviour and gets the two lists through separate callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.home.trainingcamp

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityBean

object TrainingCampActivityListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showLists(list: List<TraiingCampActivityBean>)
        fun showAdvs(list: List<BannerBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * The parameter order here is pageSize before pageNumber, unlike the other paged getList
         * methods in these contracts that put pageNumber first.
         */
        fun getLists(pageSize: Int, pageNumber: Int, type: String)
        fun getAdvs()
    }
}
