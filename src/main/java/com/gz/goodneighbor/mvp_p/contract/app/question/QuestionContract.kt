/*
 * Pairs a presenter that fetches question detail by code with a view that either shows the
 * QuestionBean or gets an error callback that carries no message.
 */
package com.gz.goodneighbor.mvp_p.contract.app.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean

class QuestionContract {

    interface View:BaseContract.BaseView{
        fun showQuestion(questionBean: QuestionBean)
        fun getQuestionError()
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getQuestionDetail(code:String)
    }
}
