/*
 * Declares a question home screen. The Presenter fetches the types and the info of one community
 * by id, and the View shows a mutable type list and a single DOQCommunityInfoBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean

class DOQHomeContract {

    interface View : BaseContract.BaseView{

        fun showTypes(list: MutableList<DOQTypeBean>)

        /**
         * Receives one bean, not a list, for the requested id.
         */
        fun showCommunityInfo(bean: DOQCommunityInfoBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{

        fun getTypes()

        fun getCommunityInfo(id: String)
    }
}
