/*
 * Saves the user's edited profile fields from the real-name verification screen with one update
 * request shown under a progress dialog; on success the same map is passed back to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.VerifyRealNameContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class VerifyRealNamePresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<VerifyRealNameContract.View>(),
    VerifyRealNameContract.Presenter<VerifyRealNameContract.View> {
    override fun updateUserInfo(map: Map<String, Any?>) {
        mView?.showProgressDialog("保存中...")
        // The map must really be a HashMap at runtime, because the cast throws ClassCastException
        // otherwise; the request runs on the threads set by rxSchedulerHelper.
        addSubscribe(retrofitHelper.updateUserInfo(map as HashMap<String, Any>).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver(){
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.updateUserInfoSuccess(map)
            }

            // On failure the view gets no callback, only a toast built from the code and message.
            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code,message)
            }

        }))
    }
}
