/*
 * Declares a login screen with several sign-in routes: one-tap mobile verification, a saved
 * account and password, and WeChat authorization. The WeChat route is split into calls whose
 * parameters chain: requestWxAccredit leads to requestWxAccreditResult(code), that code feeds
 * getWxToken, and wxLogin takes a unionId. Presenter methods return Unit, so every outcome reaches
 * the screen through View callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.login.login

import android.content.Context

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo

object LoginContract{
    interface View: BaseContract.BaseView{
        /**
         * 登录成功
         */
        fun loginSuccess(type:Int,userInfo:UserInfo,isRegister:Boolean)
        fun loginFirstSuccess()
        fun loginSecondSuccess()
        /**
         * Failure callbacks get the code as a String rather than an Int; the contract does not say
         * which codes can occur.
         */
        fun loginFirstFailure(code: String)
        fun loginSecondFailure(code: String)
        fun requestWxAccreditResult(code:String)
        fun showLoginLoading()
        fun hideLoginLoading()
        fun showAttestationDialog(message:String)
        /**
         * The unionId is passed along with the message, so the view can keep it for a later call
         * such as wxLogin.
         */
        fun showBindDialog(message:String,unionId:String)
        fun showCurrentAccount(loginBean: LoginBean)
        /**
         * The token reported here has the same shape as the token argument of loginByMobileToken,
         * which also needs the mobile number.
         */
        fun getMobileTokenSuccess(token:String)
        fun getMobileTokenFailed(msg:String)
    }
    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun initMobileVerify(context:Context)
        fun getMobileToken()
        fun loginByMobileToken(mobile:String,token:String)
        /**
         * 保存账号
         * @param type 登录方式
         * @param name 账号
         * @param psd 密码
         */
        fun saveAccount(type:Int,name:String?,psd:String?)
        /**
         * 获取微信code
         */
        fun requestWxAccredit()

        /**
         * 获取微信token
         *
         * @param code
         */
        fun getWxToken(code: String)

        /**
         * 微信登录
         *
         * @param unionId
         */
        fun wxLogin(unionId: String)


        /**
         * Result goes to showCurrentAccount, called only when an account is saved.
         */
        fun getCurrentAccount()
    }
}
