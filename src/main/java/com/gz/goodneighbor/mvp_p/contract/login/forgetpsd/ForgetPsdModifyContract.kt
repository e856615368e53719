/*
 * Declares the step that sets a new password for a mobile number; its View has one success and one
 * error callback, and modifyError carries no message or code.
 */
package com.gz.goodneighbor.mvp_p.contract.login.forgetpsd

import com.gz.goodneighbor.base.p.BaseContract

object ForgetPsdModifyContract{
    interface View: BaseContract.BaseView{
        /**
         * 修改密码成功
         */
        fun modifySuccess()
        fun modifyError()
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        /**
         * 修改密码
         */
        fun modifyPassword(mobile:String,newPassword:String)
    }
}
