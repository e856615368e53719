/*
 * Pairs a paged record-list View, which also takes the refresh/load callbacks, with a Presenter
 * that fetches one page of records for a date string.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordBean

class DOMARecordContract {

    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showList(list: List<DOMARecordBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * date comes first, then pageNumber before pageSize.
         */
        fun getList(date:String, pageNumber: Int, pageSize: Int)
    }
}
