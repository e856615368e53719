/*
 * Fetches the details of one training-camp task for the current user and hands them to the view.
 * getDetail shows loading, builds the request from the stored user's group and user IDs plus the
 * task id, and runs the call through rxSchedulerHelper. On success it calls showDetail and then
 * complete. Failure only calls error, so complete is not reached on that path.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampMyJobContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class TrainingCampMyJobPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<TrainingCampMyJobContract.View>(),
    TrainingCampMyJobContract.Presenter<TrainingCampMyJobContract.View>{

    override fun getDetail(id: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        // A missing user record gives an empty string here, not null.
        map["groupId"] =  MyApplication.getApp().userInfo?.grpupId.orEmpty()
        map["userId"] = MyApplication.getApp().userInfo?.userId.orEmpty()
        map["taskId"] = id
        val subscriber = retrofitHelper.getMyTrainingTask(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<TrainingCampDetailBean>() {
                override fun onSuccess(t: TrainingCampDetailBean) {
                    mView?.showDetail(t)
                    mView?.complete()
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            })
        // Registering with addSubscribe ties the request to the presenter's subscription
        // bookkeeping in RxPresenter.
        addSubscribe(subscriber)
    }
}
