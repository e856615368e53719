/*
 * Declares a search screen over questions and answers. The Presenter pages results by type and
 * keyword, with optional classification and community filters, and also fetches types and
 * communities and deletes an entry by id. The View shows each list and a payload-free delete
 * callback.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean

class DOQSearchContract {

    interface View : BaseContract.BaseView ,BaseRefreshLoadContract.BaseView{
        fun showList(list: List<DOQQaBean>)

        /**
         * All three lists are non-null.
         */
        fun showTypes(list: List<DOQTypeBean>)

        /**
         * Carries no id, so the View must itself track which entry it asked to delete.
         */
        fun deleteSuccess()

        fun showCommunity(list: List<DOQCommunityBean>)
    }

    /**
     * Besides the filters, getList takes a non-null flag that each call must pass, since it has no
     * default.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * type and keyword are required; classificationId and community may be null.
         * Overrides must keep the isShowDilaog spelling.
         */
        fun getList(
            type: String,
            pageNumber: Int,
            pageSize: Int,
            keyword: String,
            classificationId: String?,
            community:String?,
            isShowDilaog: Boolean
        )

        fun getTypes()

        fun deleteQa(id: String)

        /**
         * Takes no arguments, so the community list is not filtered by keyword or type.
         */
        fun getCommunity()

    }
}
