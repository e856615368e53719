/*
 * Declares the paired View and Presenter for a moment screen. The Presenter has two argument-free
 * fetches, and the View receives a list of DOMTypesBean and one DomSetBean.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DomSetBean

class DailyOperationMomentContract {

    interface View : BaseContract.BaseView{
        fun showTypes(list: List<DOMTypesBean>)
        /**
         * Called only with header data; a failure shows no header.
         */
        fun showHeads(bean: DomSetBean)
    }

    /**
     * Both methods return Unit, so their results can only come back through the View's callbacks.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T>{
        //获取类型
        fun geTypes()
        //获取头部信息
        fun getHeads()
    }
}
