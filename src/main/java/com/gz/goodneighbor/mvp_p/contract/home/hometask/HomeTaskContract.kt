/*
 * Declares the monthly task summary: the presenter takes one date string, and the view receives a
 * list of TaskDayBean entries through showMonthData.
 */
package com.gz.goodneighbor.mvp_p.contract.home.hometask

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskDayBean

class HomeTaskContract {
    interface View : BaseContract.BaseView {
        /**
         * 月度任务汇总
         * @param list
         */
        fun showMonthData(list: List<TaskDayBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 月度任务汇总
         * @param date
         */
        fun getMonthData(date: String)
    }
}
