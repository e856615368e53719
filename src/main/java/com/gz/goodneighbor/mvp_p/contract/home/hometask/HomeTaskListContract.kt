/*
 * Declares the task list, split into unfinished and finished tasks. Each presenter request takes a
 * type string and a day string, and the view has one display method for each of the two lists.
 */
package com.gz.goodneighbor.mvp_p.contract.home.hometask

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskBean

/**
 * 任务列表Contract
 */
class HomeTaskListContract {
    /**
     * Also extends BaseRefreshLoadContract.BaseView, so implementers must supply whatever that
     * base view declares as well.
     */
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 未完成任务显示
         * @param list
         */
        fun showUnfinishedTask(list: List<TaskBean>)

        /**
         * 已完成任务显示
         * @param list
         */
        fun showFinishedTask(list: List<TaskBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 未完成任务
         * @param day 日期
         */
        fun getUnfinishedTask(type: String, day: String)

        /**
         * 已完成任务
         * @param day 日期
         */
        fun getFinishedTask(type: String, day: String)
    }
}
