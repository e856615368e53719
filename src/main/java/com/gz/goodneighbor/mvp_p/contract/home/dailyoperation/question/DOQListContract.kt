package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory

class DOQListContract {

    interface View : BaseContract.BaseView ,BaseRefreshLoadContract.BaseView{
        fun showList(list: List<DOQQaBean>)

        fun deleteSuccess()

        /**
         * The history list is non-null, like the list passed to showList.
         */
        fun showHistory(list: List<AppSearchHistory>)

        fun refreshHistory()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * type is required, while typeId and community may be null.
         */
        fun getList(
            type: String,
            pageNumber: Int,
            pageSize: Int,
            typeId: String?,
            community: String?
        )

        /**
         * status defaults to null and may be omitted; typeId and keyword may be null too.
         */
        fun getMyList(pageNumber: Int, pageSize: Int, typeId: String?, keyword: String?,status: String?=null)

        fun deleteQa(id: String)

        fun getHistory()

        /**
         * Both the content and the history list are non-null.
         */
        fun saveToHistory(content: String, list: MutableList<AppSearchHistory>)

        fun clearHistory(list: MutableList<AppSearchHistory>)
    }
}
