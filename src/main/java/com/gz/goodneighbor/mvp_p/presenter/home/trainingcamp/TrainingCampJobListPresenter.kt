/*
 * Requests one page of task submissions, filtered by teacher, training camp and task, for the
 * current user's group. getList puts every parameter into one map, with the paging numbers as
 * strings. It runs the call through the scheduler transformer and a page-list subscriber, then
 * passes the returned list or the error message to the view. The presenter keeps no paging state,
 * so each call is an independent request.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampJobListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class TrainingCampJobListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampJobListContract.View>(),
        TrainingCampJobListContract.Presenter<TrainingCampJobListContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, teacher: String, trainingCampId: String, taskId: String) {
        val map = HashMap<String, Any>()
        //增加请求参数
        map["pageSize"] = pageSize.toString()
        map["pageNumber"] = pageNumber.toString()
        // Missing user info sends empty ids rather than leaving the keys out.
        map["groupId"] = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map["teacher"] = teacher
        map["trainingCampId"] = trainingCampId
        map["taskId"] = taskId

        // No loading indicator is shown here; onSuccess already receives the unwrapped list.
        val subscriber = retrofitHelper.getMyClassTaskPerformList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<TrainingCampJobBean>() {
                    override fun onSuccess(t: List<TrainingCampJobBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, msg: String) {
                        mView?.errorListRequest(msg)
                    }

                })
        addSubscribe(subscriber)
    }
}
