/*
 * Declares a paged list with the same methods as DailyOperationMomentListContract: loading by
 * page, type id, and picture or video downloads with payload-free success callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean

class DailyOperationMomentMyListContract {

    interface View : BaseContract.BaseView , BaseRefreshLoadContract.BaseView{

        /**
         * Takes a read-only List, unlike the MutableList in DailyOperationMomentListContract, so
         * an implementer cannot change the list through this type.
         */
        fun showList(list: List<DailyOperationMomentBean>)

        fun downLoadSuccess()

        fun downVideoSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun getList(pageNumber: Int,pageSize: Int,typeId: String)

        /**
         * The list and its entries are non-null.
         */
        fun downloadPic(list: List<String>)

        fun downVideo(url: String)
    }
}
