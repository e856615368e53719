/*
 * Declares a Presenter that submits one named string value and a View told on success.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract

class NameModifyContract {

    interface View : BaseContract.BaseView {
        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        fun submit(parame:String,value:String)
    }
}
