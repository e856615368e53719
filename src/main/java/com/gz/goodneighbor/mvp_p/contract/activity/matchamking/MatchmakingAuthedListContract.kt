/*
 * Contract for a paged DatingPeopleBean list selected by a type string, with refresh and load from
 * the base view.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean

class MatchmakingAuthedListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<DatingPeopleBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * type is a plain String, so the type system does not restrict which values may be passed.
         */
        fun getList(pageNumber: Int, pageSize: Int, type: String)

    }
}
