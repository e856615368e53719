/*
 * Builds a paged task-list query from the logged-in user's group and user ids, plus the caller's
 * status and page values. It sends the query through RetrofitHelper with the shared scheduler
 * transformer and passes the list or the error message to the attached view. The subscription is
 * registered through addSubscribe on the base presenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.task

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TaskListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TaskListContract.View>()
        , TaskListContract.Presenter<TaskListContract.View> {

    override fun getList(status:String,pageNumber: Int, pageSize: Int) {
        var map = HashMap<String,Any>()
        // Page values go out as strings: pageNumber 2 with pageSize 10 becomes "2" and "10".
        map.put("pageSize",pageSize.toString())
        map.put("pageNumber",pageNumber.toString())
        // If there is no user info, groupId is sent as an empty string and the request still goes
        // out.
        var groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        map.put("groupId",groupId)
        map.put("status",status)
        var userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map.put("userId",userId)

        addSubscribe(retrofitHelper.getTaskList(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<TaskBean>(){
                    override fun onSuccess(t: List<TaskBean>) {
                        // The view receives a new mutable copy of the result, not the subscriber's
                        // list.
                        mView?.showList(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        // Only the message reaches the view; the failure code is dropped.
                        mView?.errorListRequest(message)
                    }
                }))
    }
}
