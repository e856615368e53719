/*
 * Contract for a matchmaking screen that pages DatingPeopleBean results, shows one
 * MatchmakingActivityBean through showAdv and loads search tags. Refresh and load come from its
 * base view.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import java.util.HashMap

class MatchamkingContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<DatingPeopleBean>)

        fun showAdv(bean: MatchmakingActivityBean)

        fun showSearchTag(list: List<MatchmakingSearchBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * map defaults to null, so callers through this interface may omit it. Overriding
         * implementations inherit that default and cannot redeclare it.
         */
        fun getList(filter: String, pageNumber: Int, pageSize: Int, map: HashMap<String, String>? = null)

        fun getAdv()

        fun getSearchTag()
    }
}
