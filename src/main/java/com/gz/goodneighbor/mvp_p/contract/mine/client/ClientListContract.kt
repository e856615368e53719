/*
 * Pairs a refreshable client list view with a presenter that fetches a page of clients and renames
 * one client. The view receives the page list, a total count and an update-success callback.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.client

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientBean

/**
 * Description : 客户列表契约
 */
class ClientListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(t: List<ClientBean>)

        fun showCount(t: Int)

        fun updateUpdateSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * keyword defaults to null, but isShowDialog has no default and comes after it. When
         * keyword is skipped, isShowDialog must be passed by name.
         */
        fun getList(pageNumber: Int, pageSize: Int, type: String, keyword: String? = null, isShowDialog: Boolean)

        fun updateClientInfo(id: String, name: String)
    }
}
