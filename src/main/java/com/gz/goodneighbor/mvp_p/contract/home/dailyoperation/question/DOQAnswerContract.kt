/*
 * Declares an answer screen. The Presenter fetches a tip for an id and issues an answer, and the
 * View shows the DOQTipBean and whether the answer needs audit.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean

class DOQAnswerContract {

    interface View : BaseContract.BaseView{

        fun showTip(bean: DOQTipBean)

        fun issueSuccess(needaudit: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getTip(id: String)
        /**
         * All three arguments are non-null Strings and have no defaults.
         */
        fun issue(
            id: String,
            answer: String,
            userType: String
        )
    }
}
