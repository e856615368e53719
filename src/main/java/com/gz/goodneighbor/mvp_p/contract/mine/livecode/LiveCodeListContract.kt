/*
 * Declares the View and Presenter for a paged live code list. The View also has a Boolean flag for
 * whether another code may be created.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.livecode

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeBean

class LiveCodeListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<LiveCodeBean>)
        fun setCanCreateMoreLiveCode(isCan: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getList(pageNumber: Int,pageSize: Int)
        /**
         * Takes no arguments and returns nothing. The View's only Boolean input is
         * setCanCreateMoreLiveCode(isCan).
         */
        fun isCanCreateMoreLiveCode()
    }
}
