/*
 * Defines the detail-page contract for classes and class hours. The Presenter fetches details and
 * paged comments and sends a comment. The View gets the results back, along with success and
 * failure callbacks for sending a comment and an error callback for fetching comments.
 */
package com.gz.goodneighbor.mvp_p.contract.home.classes

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourDetailBean

class ClassessDetailContract {
    interface View : BaseContract.BaseView{
        /**
         * Gets the page number back with the list, so the View can tell a first page from a later
         * one.
         */
        fun showComments(list: List<ClassesCommentBean>, pageNumber: Int)
        fun showClassesDetail(bean: ClassDetailBean)
        fun showClassesHourDetail(bean: ClassesHourDetailBean)
        fun sendCommentFailure()
        fun sendCommentSuccess()
        /**
         * This is a View callback despite its get prefix; it takes no arguments, so it carries no
         * error details.
         */
        fun getCommentError()
    }


    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * pageNumber comes before pageSize. The id selects whose comments are fetched.
         */
        fun getComments(id: String, pageNumber:Int, pageSize: Int)
        fun sendComment(comment:String, id:String)
        fun getClassesDetail(id: String)
        fun getClassesHourDetail(id: String)
    }
}
