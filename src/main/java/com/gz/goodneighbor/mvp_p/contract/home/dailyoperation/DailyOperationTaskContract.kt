/*
 * Defines the daily operation task contract. The Presenter loads the day's info, the month's
 * progress and child tasks. It also performs a task and downloads pictures or a video. Each
 * request returns nothing, so results arrive through the matching View callbacks: showInfo,
 * showMonthTaskProgress and showMonthTaskDayess, showChileList, doTaskSuccess, and the two
 * download callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressWeekBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskHomeBean

class DailyOperationTaskContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showInfo(bean: DailyOperationTaskHomeBean)
        /**
         * Both todayPosition and todayIndex are passed, so the View gets two separate today
         * markers. todayStr may be null.
         */
        fun showMonthTaskProgress(list:List<DOTProgressWeekBean>, todayPosition:Int, todayIndex:Int, todayStr:String?)
        fun showMonthTaskDayess(list: List<DOTProgressBean>, todayPosition:Int)
        fun showChileList(list: List<DailyOperationTaskBean>)
        /**
         * Takes the same three values as Presenter.doTask, so the View can find which task and
         * child changed.
         */
        fun doTaskSuccess(id: String,childId:String,taskStatus: Int)
        fun downLoadSuccess()
        fun downVideoSuccess()
        /**
         * Takes no data. It is a bare request for the View to reload.
         */
        fun refreshData()
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * isShowDialog lets the caller choose whether a dialog is shown for this fetch.
         */
        fun getInfo(date:String, isShowDialog: Boolean)
        /**
         * Both month and today are plain strings; their format is not fixed by this interface.
         */
        fun getMonthTaskProgress(month:String, today:String)
        /**
         * All three arguments are non-null.
         */
        fun getChildTask(dateStr:String, taskId:String, parent: DailyOperationTaskBean)
        fun doTask(id:String, childId:String,  taskStatus: Int)
        /**
         * Takes a list of strings, so many pictures go in one call; completion comes back through
         * downLoadSuccess.
         */
        fun downloadPic(list:List<String>)
        fun downVideo(url:String)
    }
}
