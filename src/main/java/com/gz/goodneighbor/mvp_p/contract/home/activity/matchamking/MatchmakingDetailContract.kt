/*
 * Declares a detail screen's presenter actions, keyed by id, msgId or openId, and the view methods
 * that show a detail bean, base-info rows and two string lists.
 */
package com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailsBean

class MatchmakingDetailContract {
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id: String)
        fun followUser(id: String, type: String)
        fun saveShareRecord(id: String)
        fun saveSendRecord(msgId: String, type: String)
        fun setUserSuccess(openId: String)
    }

    interface View : BaseContract.BaseView {
        fun showDetail(bean: MatchmakingDetailsBean)
        fun showBaseInfoList(list: List<MatchmakingDetailBaseInfoBean>)
        fun showSelfDescription(list: List<String>)
        fun showHope(list: List<String>)
        fun followUserSuccess(type: String)
        /**
         * Matches the presenter's setUserSuccess by name; that call takes an openId rather than
         * the id used by getDetail and followUser.
         */
        fun setUserSuccessSuccess()
    }
}
