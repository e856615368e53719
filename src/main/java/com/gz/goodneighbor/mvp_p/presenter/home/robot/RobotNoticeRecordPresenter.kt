/*
 * Loads pages of robot notice records for one chatroom. getList builds a map of userId, the page
 * values as strings and chatroomId, then sends it through RetrofitHelper and passes the parsed
 * list or the error message to the attached view. The chain is handed to addSubscribe from
 * RxPresenter, and mView is reached only by safe calls, so a detached view receives nothing.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotNoticeRecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotNoticeRecordPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotNoticeRecordContract.View>(), RobotNoticeRecordContract.Presenter<RobotNoticeRecordContract.View> {

    /**
     * Unlike RobotListPresenter, this request sends no groupId or city id. chatroomId is passed as
     * given, and a missing userId is sent as an empty string.
     */
    override fun getList(pageNumber: Int, pageSize: Int, chatroomId: String) {
        val map = hashMapOf<String, Any>(
                Pair<String, String>("userId", MyApplication.getApp().getUserInfo()?.userId ?:""),
                Pair<String, String>("pageNumber", pageNumber.toString()),
                Pair<String, String>("pageSize", pageSize.toString()),
                Pair<String, String>("chatroomId", chatroomId)
        )
        addSubscribe(retrofitHelper.getRobotRemarkRecords(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotNoticeRecordBean>() {
                    override fun onSuccess(t: List<RobotNoticeRecordBean>) {
                        mView?.showList(t)
                    }

                    // A failure forwards only the message to errorListRequest; the code is dropped
                    // and no toast is shown here.
                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                }))
    }
}
