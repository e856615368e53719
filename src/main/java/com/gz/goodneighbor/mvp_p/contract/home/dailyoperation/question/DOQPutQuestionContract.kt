/*
 * Declares the screen for putting a question. The Presenter fetches types, a tip and a paged list,
 * then submits a question with its answer and type. The View shows each result and whether the
 * submission needs audit.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean

class DOQPutQuestionContract {

    /**
     * Also extends BaseRefreshLoadContract.BaseView, so refresh and load-more apply to the list
     * this screen shows.
     */
    interface View : BaseContract.BaseView ,BaseRefreshLoadContract.BaseView{
        fun showTypes(list: List<DOQTypeBean>)

        fun showTip(bean: DOQTipBean)

        fun showCorvidaeList(list: List<DOQQaBean>)

        /**
         * The audit flag is the only result of a submit, and no id or bean comes back.
         */
        fun sumbitSuccess(needAudit: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getTypes()

        /**
         * Takes no id, unlike getTip(id) in DOQAnswerContract.
         */
        fun getTip()

        fun getCorvidaeList(pageNumber: Int, pageSize: Int)

        /**
         * id (a question to modify) and community may be null: the key is then left out.
         */
        fun submit(
            id: String?,
            question: String,
            answer: String,
            typeId: String,
            community: String?
        )

    }
}
