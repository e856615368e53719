/*
 * Detail screen contract. The View takes a MatchmakingDetailsBean, three lists, and confirmation
 * callbacks for a remark and for two status outcomes.
 */
package com.gz.goodneighbor.mvp_p.contract.activity.matchamking

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailsBean

class MatchmakingDetailContract {

    interface View : BaseContract.BaseView {
        fun showBaseInfoList(list: List<MatchmakingDetailBaseInfoBean>)

        fun showSelfDescription(list: List<String>)

        fun showHope(list: List<String>)

        fun submitRemarkSuccess(remark: String)

        fun setUserSuccessSuccess()

        fun setUserUnSuccessSuccess()

        fun showDetail(bean: MatchmakingDetailsBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id: String)

        fun submitRemark(openId: String, reamrk: String)

        /**
         * The View has two no-argument outcomes, setUserSuccessSuccess and
         * setUserUnSuccessSuccess. status is an unconstrained String.
         */
        fun setUserSuccess(openId: String, status: String)

        /**
         * No View callback in this contract matches followUser, saveShareRecord or saveSendRecord.
         */
        fun followUser(id: String, type: String)

        fun saveShareRecord(id: String)

        fun saveSendRecord(msgId: String, type: String)
    }
}
