/*
 * Contract for a paged ActivityJoinsBean list screen, with refresh and load support from its base
 * view.
 */
package com.gz.goodneighbor.mvp_p.contract.activity

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityJoinsBean

class ActivityJoinsContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<ActivityJoinsBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * pageNumber comes before pageSize here. Both are Int, so a call with the two swapped
         * still compiles.
         */
        fun getList(pageNumber: Int, pageSize: Int, id: String)
    }
}
