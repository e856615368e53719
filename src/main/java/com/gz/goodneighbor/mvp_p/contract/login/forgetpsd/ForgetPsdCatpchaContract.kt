/*
 * Groups the View and Presenter interfaces for the captcha step of a password reset: sending a
 * code to a mobile number, checking it and showing a resend countdown. Presenter methods return
 * Unit, so results can only come back through the View callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.login.forgetpsd

import com.gz.goodneighbor.base.p.BaseContract

/**
 * Pairs the captcha-step view with its presenter.
 */
object ForgetPsdCatpchaContract{
    interface View: BaseContract.BaseView{
        fun showCountDown(count:Long)
        /**
         * 发送验证码成功
         *
         */
        fun sendCaptchaSuccess()

        /**
         * 验证验证码成功
         *
         */
        fun verifyCaptchaSuccess()
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        /**
         * The count is a Long, the same type showCountDown receives; the contract sets no range or
         * unit for it.
         */
        fun startCountDown(count:Long)
        /**
         * 发送验证码
         *
         */
        fun sendCaptcha(mobile:String)

        /**
         * 验证验证码
         *
         */
        fun verifyCaptcha(mobile:String,captcha:String)
    }
}
