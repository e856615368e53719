/*
 * Fetches one page of a chat room's auto-reply records for the current user and forwards it to the
 * list view. getList packs the user, paging, room and type values into a map and calls
 * getRobotAutoReplyReplyRecord. It delivers the parsed list through showList, or the failure
 * message through errorListRequest.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAutoReplyRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyRecordListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotAutoReplyRecordListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotAutoReplyRecordListContract.View>(), RobotAutoReplyRecordListContract.Presenter<RobotAutoReplyRecordListContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, id: String, type: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val newMap = HashMap<String, Any>()
        newMap["userId"] = userId
        // Paging numbers are sent as strings, so page 3 of size 20 goes out as "3" and "20".
        newMap["pageNumber"] = pageNumber.toString()
        newMap["pageSize"] = pageSize.toString()
        newMap["chatroomId"] = id
        newMap["type"] = type
        val subscriber = retrofitHelper.getRobotAutoReplyReplyRecord(newMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotAutoReplyRecordBean>() {
                    // No loading callbacks are made here, unlike the single-item presenters, so
                    // the view receives only the list or the error message.
                    override fun onSuccess(t: List<RobotAutoReplyRecordBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscriber)
    }

}
