/*
 * Plain DatingPeopleBean list contract whose View extends only BaseView.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import java.util.HashMap

class MatchmakingListContract {

    interface View : BaseContract.BaseView {
        fun showList(list: List<DatingPeopleBean>)


    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * pageNumber has no default and follows two defaulted parameters, so using those defaults
         * needs a named call such as getList(pageNumber = 1).
         */
        fun getList(searchText: String? = null, map: HashMap<String, String>? = null, pageNumber: Int)

    }
}
