/*
 * Fetches one training task's detail for the current user and hands it to the view. getDetail
 * shows a loading state and builds a request map from the task id and the logged-in user's group
 * and user ids. It sends the call through the shared scheduler transformer, then routes the parsed
 * bean or the error message back to the view. The subscription is passed to RxPresenter's
 * addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class TrainingCampDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampDetailContract.View>(), TrainingCampDetailContract.Presenter<TrainingCampDetailContract.View> {
    override fun getDetail(id: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        //增加请求参数
        map["groupId"] = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map["taskId"] = id

        val detailGet = retrofitHelper.getMyTrainingTask(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<TrainingCampDetailBean>() {
                override fun onSuccess(t: TrainingCampDetailBean) {
                    mView?.showDetail(t)
                    // complete() runs only on success; on failure the view gets only error(msg).
                    mView?.complete()
                }

                override fun onFailure(code: String, msg: String) {
                    mView?.error(msg)
                }

            })
        addSubscribe(detailGet)
    }
}
