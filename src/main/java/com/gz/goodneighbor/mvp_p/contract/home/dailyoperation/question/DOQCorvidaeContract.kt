/*
 * Declares a paged question-and-answer list whose View also follows
 * BaseRefreshLoadContract.BaseView, so it receives refresh and load-more handling.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean

class DOQCorvidaeContract {

    interface View : BaseContract.BaseView ,BaseRefreshLoadContract.BaseView{
        fun showList( list: MutableList<DOQQaBean>)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * Takes only paging arguments, with no type, keyword or community filter.
         */
        fun getList(
            pageNumber: Int,
            pageSize: Int
        )

    }
}
