/*
 * Loads one page of tasks belonging to a training camp for the current user. getList fills a
 * request map with the paging values as strings, the camp id, and the user's group and user ids.
 * It sends the map through the scheduler transformer and a page-list subscriber, then hands the
 * returned list or the error message to the view. No loading state is shown, and the presenter
 * stores no paging state between calls.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class TrainingCampListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampListContract.View>(),
    TrainingCampListContract.Presenter<TrainingCampListContract.View> {


    override fun getList(id:String,pageNumber: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        //增加请求参数
        map["pageSize"] = pageSize.toString()
        map["pageNumber"] = pageNumber.toString()
        // When user info is absent, the ids are sent as empty strings instead of being omitted.
        map["groupId"] = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map["trainingCampId"] = id

        // The resulting subscription is handed to RxPresenter's addSubscribe below.
        val subscriber = retrofitHelper.getTrainingTaskList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<TrainingCampBean>() {
                override fun onSuccess(t: List<TrainingCampBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, msg: String) {
                    mView?.errorListRequest(msg)
                }

            })
        addSubscribe(subscriber)
    }
}
