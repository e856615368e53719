/*
 * Declares a search screen's two parameterless tag fetches and the two view methods that receive
 * their lists.
 */
package com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchBean

class MatchmakingSearchContract {
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getHotSearchTag()
        fun getSearchTag()
    }

    interface View : BaseContract.BaseView {
        /**
         * Hot tags arrive flat as the nested tag type, while showSearchTag takes whole
         * MatchmakingSearchBean entries.
         */
        fun showHotSearchTag(list: List<MatchmakingSearchBean.MatchmakingSearchTagBean>)
        fun showSearchTag(list: List<MatchmakingSearchBean>)

    }
}
