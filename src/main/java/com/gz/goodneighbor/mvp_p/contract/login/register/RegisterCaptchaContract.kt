/*
 * Declares the captcha and partner-registration step of sign-up. Unlike the sibling contracts it
 * is an interface rather than an object, but its nested View and Presenter are still reached as
 * RegisterCaptchaContract.View and RegisterCaptchaContract.Presenter.
 */
package com.gz.goodneighbor.mvp_p.contract.login.register

import com.gz.goodneighbor.base.p.BaseContract

public interface RegisterCaptchaContract{

    interface View : BaseContract.BaseView{
        fun getCaptchaSuccess()
        fun verfiyCaptchaSuccess()
        fun registerPartnerSuccess()
        fun showCountDown(count:Long)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * Every field is a non-null String, so callers cannot pass null for a missing invite code.
         */
        fun registerPartner(name:String,mobile:String,code:String,psd:String,inviteCode:String)
        fun getCaptcha(mobile:String)
        fun verifyCaptcha(mobile:String,code:String)
        fun startCountDown(count:Long)
    }
}
