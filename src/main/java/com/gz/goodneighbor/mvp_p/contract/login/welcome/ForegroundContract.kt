/*
 * Declares a splash screen that counts down and then skips ahead; startCountDown takes no
 * argument, so the caller does not choose the start value.
 */
package com.gz.goodneighbor.mvp_p.contract.login.welcome

import com.gz.goodneighbor.base.p.BaseContract

object ForegroundContract{
    interface View: BaseContract.BaseView{
        fun skip()
        /**
         * 设置count的值
         */
        fun showCountDown(count: Long)
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun startCountDown()
    }
}
