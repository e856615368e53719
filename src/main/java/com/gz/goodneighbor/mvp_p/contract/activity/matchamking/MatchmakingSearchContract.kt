/*
 * Contract for a search screen that loads two tag sets. showHotSearchTag takes the nested
 * MatchmakingSearchTagBean items, while showSearchTag takes whole MatchmakingSearchBean entries.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean

class MatchmakingSearchContract {

    interface View : BaseContract.BaseView {
        fun showHotSearchTag(list: List<MatchmakingSearchBean.MatchmakingSearchTagBean>)

        fun showSearchTag(list: List<MatchmakingSearchBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun getHotSearchTag()

        fun getSearchTag()

    }
}
