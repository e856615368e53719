/*
 * Declares a screen whose only request fetches question types, which the View receives as a
 * MutableList of DOQTypeBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean

class DOQMyContract {

    interface View : BaseContract.BaseView{

        fun showTypes(list: MutableList<DOQTypeBean>)
    }

    /**
     * The Presenter takes no arguments, so no filter or paging goes with the type request.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T>{

        //获取类型
        fun getTypes()
    }
}
