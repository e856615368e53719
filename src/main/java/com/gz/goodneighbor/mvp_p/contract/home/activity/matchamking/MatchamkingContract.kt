/*
 * Pairs a matchmaking screen's presenter with its view: getAdv and getList return nothing, while
 * the view declares showAdv and showList to take an advert bean and a list of dating people.
 */
package com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingActivityBean

class MatchamkingContract {
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAdv()
        /**
         * The filter is a plain string and pageNumber selects which page is fetched.
         */
        fun getList(filter: String, pageNumber: Int)
    }

    interface View : BaseContract.BaseView {
        fun showAdv(bean: MatchmakingActivityBean)
        fun showList(list: List<DatingPeopleBean>)
    }
}
