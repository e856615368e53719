/*
 * Declares a paged keyword reply list with deletion: getList is keyed by a group id, deleteItem
 * takes a chatroom id and an item id, and deleteSuccess hands an id string back to the view.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyBean

class RobotKeywordReplyContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun deleteSuccess(id: String)
        fun showList(list: List<RobotKeywordReplyBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun deleteItem(chatroomId: String, id: String)
        fun getList(pageNumber: Int, pageSize: Int, groupId: String)
    }
}
