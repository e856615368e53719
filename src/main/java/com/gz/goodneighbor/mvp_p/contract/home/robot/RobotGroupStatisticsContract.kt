/*
 * Declares a paged list of group statistics. getList takes a page number, a page size, an id and a
 * date string, and results reach a view that also follows BaseRefreshLoadContract.BaseView as
 * RobotGroupStatisticsBean entries.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGroupStatisticsBean

/**
 * 群统计列表Contract
 */
class RobotGroupStatisticsContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示列表
         * @param list 群统计列表
         */
        fun showList(list: List<RobotGroupStatisticsBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取列表
         */
        fun getList(pageNumber: Int, pageSize: Int, id: String, date: String)
    }
}
