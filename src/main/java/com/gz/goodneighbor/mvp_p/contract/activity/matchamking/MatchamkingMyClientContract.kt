/*
 * Contract for a screen showing a paged DatingPeopleBean list, one MatchmakingMyClientBean header
 * and search tags. Refresh and load come from its base view.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingMyClientBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import java.util.HashMap

class MatchamkingMyClientContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<DatingPeopleBean>)

        fun showHead(bean: MatchmakingMyClientBean)

        fun showSearchTag(list: List<MatchmakingSearchBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * Unlike MatchamkingContract.getList, map has no default here, so callers must pass null
         * explicitly when they have no map.
         */
        fun getList(filter: String, pageNumber: Int, pageSize: Int, map: HashMap<String, String>?)

        fun getHead()

        fun getSearchTag()
    }
}
