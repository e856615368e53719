/*
 * Fetches the details of one poster for the current user. The request is wrapped in a progress
 * dialog that is hidden on both success and failure, and the view is told separately when loading
 * fails.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.poster

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.PosterDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class PosterDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PosterDetailContract.View>(),
    PosterDetailContract.Presenter<PosterDetailContract.View> {
    override fun getPosterDetail(id: String) {
        mView?.showProgressDialog("获取中...")
        val userId = MyApplication.getApp().userInfo?.userId?:""
        // The poster id is sent under the key informationId, and an absent user sends an empty
        // userId.
        val map = hashMapOf("userId" to userId,"informationId" to id)
        val subscriber = retrofitHelper.getPosterDetail(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<PosterDetailBean>() {
                // BaseMapSubscriber delivers the response already typed as PosterDetailBean, which
                // is handed to the view unchanged.
                override fun onSuccess(t: PosterDetailBean) {
                    mView?.hideProgressDialog()
                    mView?.showPosterDetail(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code, message)
                    // After the dialog is hidden and the code and message are shown, this callback
                    // lets the view respond to the missing detail.
                    mView?.getPosterDetailError()
                }

            })
        addSubscribe(subscriber)
    }

}
