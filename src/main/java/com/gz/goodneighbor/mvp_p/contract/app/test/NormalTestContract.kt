/*
 * Test contract with two independent request methods, each matched by a view method that receives
 * a plain string.
 */
package com.gz.goodneighbor.mvp_p.contract.app.test

import com.gz.goodneighbor.base.p.BaseContract

interface NormalTestContract {

    interface View:BaseContract.BaseView{
        fun showTestInfo(info:String)
        fun showTestInfo2(info:String)
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getTestInfo()
        fun getTestInfo2()
    }
}
