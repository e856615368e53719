/*
 * Sends one user field update for the signed-in user with a progress dialog around it, tells the
 * view only on success, and turns a failure into a toast.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.NameModifyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

/**
 * Saves one field of the user's info (e.g. "name" or "cuname") through user/updateUserInfo.
 */
class NameModifyPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<NameModifyContract.View>(),
    NameModifyContract.Presenter<NameModifyContract.View> {

    override fun submit(parame: String, value: String) {
        // The caller chooses the key, so submit("name", "x") sends userId plus name=x. A missing
        // user id goes as an empty string.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            parame to value
        )
        mView?.showProgressDialog("保存中...")
        addSubscribe(retrofitHelper.updateUserInfo(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.submitSuccess()
            }

            // The dialog is hidden on both paths before the outcome is shown.
            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }))
    }
}
