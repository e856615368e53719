/*
 * Contract for a paged ActivityBean list with refresh and load support.
 */
package com.gz.goodneighbor.mvp_p.contract.activity

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean

class ActivityListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showActivitys(list: List<ActivityBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Takes pageSize before pageNumber, the reverse of ActivityJoinsContract.getList; named
         * arguments keep calls correct.
         */
        fun getActivitys(pageSize: Int, pageNumber: Int)

    }
}
