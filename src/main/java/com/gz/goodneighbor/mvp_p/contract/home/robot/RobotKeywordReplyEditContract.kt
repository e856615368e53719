/*
 * Declares keyword reply editing. Save and update take the same chatroom, question, keywords and
 * answer strings, and update also takes the record id. getDetail loads one record by chatroom and
 * id, and getKeywords takes a question string and pairs with showKeywords.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyDetailBean

class RobotKeywordReplyEditContract {
    interface View : BaseContract.BaseView {
        fun submitSuccess()
        fun showDetail(bean: RobotKeywordReplyDetailBean)
        fun showKeywords(list: List<RobotKeywordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun saveKeywordReply(chatrommId: String, question: String, keywords: String, answer: String)
        fun updateKeywords(chatrommId: String, question: String, keywords: String, answer: String, id: String)
        fun getDetail(chatroomId: String, id: String)
        fun getKeywords(question: String)
    }
}
