/*
 * Declares the View and Presenter for a partner withdraw screen. Among these integral contracts,
 * only this View has verifyError(msg), so a failed verify can reach the screen with a message.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.integral

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean

class PartnerWithdrawContract {
    interface View : BaseContract.BaseView {
        fun showInfo(bean: IntegralConversionIndexBean)
        fun verifySuccess()
        fun toPayFragment()
        fun toPayPsdActivity()
        fun verifyError(msg: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()
        /**
         * The amount is passed as a Double, together with the id and pwd strings.
         */
        fun verify(id: String, money: Double, pwd: String)
        fun getIsHavePayPwd()
    }
}
