/*
 * Declares a paged moment list screen. The Presenter loads a page by number, size and type id, and
 * starts picture or video downloads. The View gets the list plus two success callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean

class DailyOperationMomentListContract {

    interface View : BaseContract.BaseView ,BaseRefreshLoadContract.BaseView{

        /**
         * Takes a MutableList, so an implementer may change the list it is handed.
         */
        fun showList(list: MutableList<DailyOperationMomentBean>)

        /**
         * Neither success callback carries data, so the View cannot learn from them which file was
         * saved or how many.
         */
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
