/*
 * Declares a paged people search whose results reach the view as DatingPeopleBean lists.
 */
package com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import java.util.HashMap

class MatchmakingListContract {
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * searchText and map default to null, so a caller may pass only pageNumber, which must
         * then be named because it comes last.
         */
        fun getList(searchText: String? = null, map: HashMap<String, String>? = null, pageNumber: Int)
    }

    interface View : BaseContract.BaseView {
        fun showList(list: List<DatingPeopleBean>)
    }
}
