/*
 * Pairs a View that shows a list of stages with a Presenter whose only request, getStage, takes no
 * arguments.
 */
package com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAStageBean

class DOMAContract {

    interface View : BaseContract.BaseView {
        fun showStage(list: List<DOMAStageBean>)
    }


    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getStage()
    }
}
