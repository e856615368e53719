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

        /**
         * Takes a MutableList, while MatchamkingContract's showSearchTag takes List.
         */
        fun showSearchTag(list: MutableList<MatchmakingSearchBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * Unlike MatchamkingContract, the map has no default and cannot be null; pass an empty map
         * when there are no filters.
         */
        fun getList(filter: String, pageNumber: Int, pageSize: Int, map: HashMap<String, String>)

        fun getHead()

        fun getSearchTag()
    }
}
