/*
 * Loads one page of a chatroom's timed-send records for a list screen. getList turns the caller's
 * page number and size into strings; for example, page 2 with size 20 is sent as "2" and "20",
 * alongside the user id and the chatroom id. The reply list goes unchanged to showList, and a
 * failure passes its message to errorListRequest. The current page position is kept by the caller,
 * not by this presenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotTimeingSendRecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class RobotTimeingSendRecordPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotTimeingSendRecordContract.View>(), RobotTimeingSendRecordContract.Presenter<RobotTimeingSendRecordContract.View> {
    /**
     * Unlike getTimeingSend in RobotSettingPresenter, this passes the caller's paging through and
     * shows the whole list, even when it is empty.
     */
    override fun getList(pageNumber: Int, pageSize: Int, chatroomId: String) {
        // A missing user is sent as an empty userId instead of skipping the request.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pageNumber" to pageNumber.toString(),
                "pageSize" to pageSize.toString(),
                "chatroomId" to chatroomId
        )
        val subscriber = retrofitHelper.getRobotTimeingSendRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotTimeingSEndRecordBean>() {
                    override fun onSuccess(t: List<RobotTimeingSEndRecordBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(subscriber)
    }
}
