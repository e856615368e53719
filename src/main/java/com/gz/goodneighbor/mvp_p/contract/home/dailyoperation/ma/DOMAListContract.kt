/*
 * Defines the contract for one phase's task list. Every Presenter method except downloadPic takes
 * a phase string. The View receives the list, a possibly-null head bean and a callback for each
 * action: task done, resource received and download finished.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAHeadBean

class DOMAListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<DOMABean>)
        /**
         * The bean is nullable, so the View must handle a missing head.
         */
        fun showHeadInfo(bean: DOMAHeadBean?)
        /**
         * Status here is a String, while DailyOperationTaskContract's doTaskSuccess uses an Int
         * taskStatus.
         */
        fun doTaskSuccess(status: String)
        fun receiveResSuccess()
        fun downLoadSuccess()
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(phase:String)
        fun getHeadInfo(phase:String)
        /**
         * subitemTaskId defaults to null, so a call with only phase and mainTaskId compiles.
         */
        fun doTask(phase:String,mainTaskId:String, subitemTaskId:String?=null)
        /**
         * Completion comes back through receiveResSuccess, which carries no data.
         */
        fun receiveRes(phase:String)
        fun downloadPic(list:List<String>)
    }
}
