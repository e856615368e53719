/*
 * Holds only the search-tag part of MatchmakingSearchContract: one argument-free request and one
 * MatchmakingSearchBean list callback.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean

class MatchmakingSearchFilterContract {

    interface View : BaseContract.BaseView {
        fun showSearchTag(list: List<MatchmakingSearchBean>)

    }

    interface Presenter<T> :BaseContract.BasePresenter<T>{

        fun getSearchTag()

    }
}
