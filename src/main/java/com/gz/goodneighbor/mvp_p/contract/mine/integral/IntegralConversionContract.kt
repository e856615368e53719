/*
 * Pairs a View of screen callbacks with a Presenter of requests for the integral conversion
 * screen. The screen covers index info, a mobile number lookup, verification, a stored phone
 * history and a pay-password check. Any implementation must also meet BaseContract.BaseView or
 * BasePresenter<T>.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.integral

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionYizhifuBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.MobileLocalBean
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory

class IntegralConversionContract {
    interface View : BaseContract.BaseView {
        fun showInfo(bean: IntegralConversionIndexBean)
        fun showMobileLocal(mobile: String, mobileLocalBean: MobileLocalBean)
        fun verifySuccess()
        fun getYizhifuRequestSuccess(bean: IntegralConversionYizhifuBean)
        fun showHistory()
        fun hideHistory()
        fun refreshHistory()
        fun loadHistory(list: MutableList<IntegralConversionPhoneHistory>)
        fun toPayFragment()
        fun toPayPsdActivity()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getInfo()
        /**
         * payType and pwd default to null, so callers may pass only mobile and verifyId. An
         * overriding implementation inherits these defaults, and Kotlin does not let it declare
         * its own.
         */
        fun verify(
            mobile: String,
            verifyId: String,
            payType: Int? = null,
            pwd: String? = null
        )

        fun getMobileLocal(mobile: String)
        fun getHistory()
        /**
         * The list is a MutableList, so an implementation can change the caller's history list in
         * place; the same holds for clearHistory.
         */
        fun saveHistory(
            phone: String,
            address: String,
            list: MutableList<IntegralConversionPhoneHistory>
        )

        fun clearHistory(list: MutableList<IntegralConversionPhoneHistory>)
        fun getIsHavePayPwd()
    }
}
