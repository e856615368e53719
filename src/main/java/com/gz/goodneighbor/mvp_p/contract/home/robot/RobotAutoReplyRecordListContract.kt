/*
 * Declares a paged list of auto-reply records. The presenter takes a page number and page size
 * plus an id string and a type string, and the view receives a list of RobotAutoReplyRecordBean
 * entries.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAutoReplyRecordBean

/**
 * 自动回复记录列表Contract
 */
class RobotAutoReplyRecordListContract {
    /**
     * Also implements BaseRefreshLoadContract.BaseView alongside the plain base view.
     */
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示列表
         * @param list 自动回复记录列表
         */
        fun showList(list: List<RobotAutoReplyRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取自动回复记录列表
         */
        fun getList(pageNumber: Int, pageSize: Int, id: String, type: String)
    }
}
