/*
 * Declares a paged notice record list keyed by chatroom id. The view also implements
 * BaseRefreshLoadContract.BaseView and receives a list of RobotNoticeRecordBean through showList.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean

class RobotNoticeRecordContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<RobotNoticeRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(pageNumber: Int, pageSize: Int, chatroomId: String)
    }
}
