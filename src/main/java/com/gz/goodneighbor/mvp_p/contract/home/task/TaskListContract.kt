/*
 * Declares a paged task-list contract keyed by a group string; its view also inherits the
 * refresh-and-load view contract and receives a MutableList of TaskBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.task

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean

object TaskListContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: MutableList<TaskBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(group: String, pageNumber: Int, pageSize: Int)
    }
}
