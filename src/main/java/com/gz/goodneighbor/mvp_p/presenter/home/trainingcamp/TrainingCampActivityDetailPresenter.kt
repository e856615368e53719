/*
 * Fetches one training camp's detail for the current user and shows a loading state first. On
 * success it ends that state and passes the bean to the view; on failure it passes the error
 * message to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampActivityDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TrainingCampActivityDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<TrainingCampActivityDetailContract.View>(), TrainingCampActivityDetailContract.Presenter<TrainingCampActivityDetailContract.View> {
    override fun getDetail(id: String) {
        // Loading starts before the request. complete() is called only on success, so on failure
        // the view gets error(message) and no complete().
        mView?.showLoading()
        var map: HashMap<String, Any> = HashMap<String, Any>()
        map.put("campId", id)
        // If there is no user info, userId is sent as an empty string and the request is still
        // made.
        var userId: String = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map.put("userId", userId)
        addSubscribe(retrofitHelper.getTrainingCampActivityDetail(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<TrainingCampActivityDetailBean>() {
                    override fun onSuccess(t: TrainingCampActivityDetailBean) {
                        // complete() runs before showDetail, so the loading state ends before the
                        // detail is shown.
                        mView?.complete()
                        mView?.showDetail(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The failure code is dropped; only the message reaches the view.
                        mView?.error(message)
                    }
                }))
    }

}
