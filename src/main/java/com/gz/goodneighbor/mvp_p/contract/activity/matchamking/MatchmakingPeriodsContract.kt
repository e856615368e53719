/*
 * Contract for a paged MatchmakingActivityBean list with refresh and load support. getList takes
 * pageSize first.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean

class MatchmakingPeriodsContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * Alongside the list, the View receives a separate Int, pastPosition, supplied by the
         * caller.
         */
        fun showList(list: List<MatchmakingActivityBean>, pastPosition: Int)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun getList(pageSize: Int, pageNumber: Int)

    }
}
