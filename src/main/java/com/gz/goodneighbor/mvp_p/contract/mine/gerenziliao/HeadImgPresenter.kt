/*
 * Submits an avatar edit as a HashMap through RetrofitHelper.loadPic and shows a progress dialog
 * while the request runs. The request is passed through rxSchedulerHelper and registered with
 * RxPresenter's addSubscribe. On success the dialog is hidden and the view is told; on failure the
 * dialog is hidden and the server code and message are shown as a toast.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class HeadImgPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<HeadImgContract.View>(), HeadImgContract.Presenter<HeadImgContract.View> {
    override fun editInfo(map: HashMap<String, Any>) {
        mView?.showProgressDialog("提交中...")
        addSubscribe(retrofitHelper.loadPic(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.editInfoSuccess()
                    }

                    // Both callbacks hide the dialog first, so it does not stay open after either
                    // outcome.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }))
    }
}
