/*
 * Declares the View and Presenter for an integral conversion withdraw screen: info loading,
 * verification and a pay-password check.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.integral

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean

class IntegralConversionWithdrawContract {
    interface View : BaseContract.BaseView {
        fun showInfo(bean: IntegralConversionIndexBean)
        fun verifySuccess()
        fun toPayFragment()
        fun toPayPsdActivity()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo(id:String)
        /**
         * Unlike IntegralConversionContract.verify, both arguments are required and non-null, with
         * no mobile or pay type.
         */
        fun verify(verifyId: String, pwd: String)
        fun getIsHavePayPwd()
    }
}
