/*
 * Sends a mobile number and a new password to resetPassword and reports the result to the attached
 * view. A progress dialog covers the request and is hidden on both outcomes, and the subscription
 * is handed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.forgetpsd.ForgetPsdModifyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class ForgetPsdModifyPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<ForgetPsdModifyContract.View>(), ForgetPsdModifyContract.Presenter<ForgetPsdModifyContract.View> {
    override fun modifyPassword(mobile: String, newPassword: String) {
        mView?.showProgressDialog("修改中...")
        // Only mobile and newPassword go into the map; no code or codeType is sent with this
        // request.
        val paramsMap = hashMapOf<String, Any>("mobile" to mobile, "newPassword" to newPassword)
        retrofitHelper.resetPassword(paramsMap).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.modifySuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
                // On failure the view gets both the toast and a separate modifyError callback,
                // unlike the other presenters, which report a failure only through the toast.
                mView?.modifyError()
            }
        }).run {
            addSubscribe(this)
        }
    }


}
