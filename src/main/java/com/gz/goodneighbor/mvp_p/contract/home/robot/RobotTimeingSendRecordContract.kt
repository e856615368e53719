/*
 * Declares a paged list of timed send records keyed by chatroom id. The view also implements
 * BaseRefreshLoadContract.BaseView and receives RobotTimeingSEndRecordBean entries.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean

/**
 * 群消息列表Contract
 */
class RobotTimeingSendRecordContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<RobotTimeingSEndRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(pageNumber: Int, pageSize: Int, chatroomId: String)
    }
}
