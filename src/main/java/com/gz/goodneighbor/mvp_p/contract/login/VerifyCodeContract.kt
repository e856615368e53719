/*
 * Pairs a login presenter that handles a countdown, SMS and voice codes, login or registration,
 * wechat binding and account saving with a view that receives each outcome.
 */
package com.gz.goodneighbor.mvp_p.contract.login

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.bean.UserInfo

object VerifyCodeContract {

    interface View : BaseContract.BaseView {
        fun loginSuccess(type: Int, info: UserInfo, hasSalesman: Boolean)
        fun toPerfectInfo()
        /**
         * second is a Long, the same type startCountDown takes.
         */
        fun showCountDown(second: Long)
        fun getCaptchaCodeSuccess()
        fun getVoiceCodeSuccess()
        fun showAttestationDialog(mobile: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun startCountDown(second: Long)
        fun getCaptcha(mobile: String, id: Int)
        fun getVoiceCode(mobile: String)
        fun loginOrRegister(mobile: String, smsCaptcha: String)
        fun bindWechat(mobile: String, smsCaptcha: String, unionId: String)
        /**
         * name and secret are nullable, while type is an Int like the type reported by
         * loginSuccess.
         */
        fun saveAccount(type: Int, name: String?, secret: String?)
    }
}
