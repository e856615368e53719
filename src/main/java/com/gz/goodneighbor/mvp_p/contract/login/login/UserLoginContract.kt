/*
 * Declares an account login screen that signs in by password, by SMS code or through WeChat, and
 * keeps a list of saved accounts as well as a current one. getCaptcha pairs with getCaptchaSuccess
 * and then loginByCode, while startCountDown pairs with showCountDown for the resend timer.
 */
package com.gz.goodneighbor.mvp_p.contract.login.login

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.bean.UserInfo

/**
 * Overlaps LoginContract, but loginSuccess has no isRegister flag.
 */
object UserLoginContract{
    interface View:BaseContract.BaseView{
        fun getCaptchaSuccess()
        fun loginSuccess(type:Int,userInfo:UserInfo)
        fun showAllAccount(list:MutableList<LoginBean>)
        fun requestWxAccreditResult(code:String)
        fun showAttestationDialog(message:String)
        fun showBindDialog(message:String,unionId:String)
        fun showCountDown(count:Long)
        fun showCurrentAccount(loginBean: LoginBean)
    }
    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun getCaptcha(mobile:String)
        fun loginByCode(mobile:String,code:String)
        fun login(name: String, psd: String)
        fun wxLogin(unionId: String)
        /**
         * saveAllAccount and showAllAccount both use MutableList<LoginBean>, so a list shown after
         * getAllAccount can be edited and saved back.
         */
        fun saveAllAccount(list: MutableList<LoginBean>)
        fun getAllAccount()
        fun startCountDown(count:Long)
        fun getCurrentAccount()
        fun saveAccount(type:Int,name:String?,psd:String?)
        fun requestWxAccredit()
        fun getWxToken(code:String)
    }
}
