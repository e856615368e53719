/*
 * Declares the SMS-code step of binding a WeChat account to a mobile number. Besides the resend
 * countdown and a send-success callback, the view can only show a dialog carrying a message.
 */
package com.gz.goodneighbor.mvp_p.contract.login.wechat

import com.gz.goodneighbor.base.p.BaseContract

object WxBindCaptchaContract{
    interface View: BaseContract.BaseView{
        fun showCountDown(count:Long)
        /**
         * 发送验证码成功
         */
        fun sendCaptchaSuccess()
        fun showRegisterDialog(message:String)
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun startCountDown(count: Long)
        /**
         * 发送验证码
         */
        fun sendCaptcha(mobile: String)
    }
}
