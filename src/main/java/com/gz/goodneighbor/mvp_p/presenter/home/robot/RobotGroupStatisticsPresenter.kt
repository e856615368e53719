/*
 * Fetches one page of statistics records for a chat room and shows them in the list view. getList
 * sends the user, room, paging and date values to getRobotGroupCountRecord. It routes the parsed
 * list to showList, or the failure message to errorListRequest, and makes no loading callbacks.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGroupStatisticsBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGroupStatisticsContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotGroupStatisticsPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotGroupStatisticsContract.View>(), RobotGroupStatisticsContract.Presenter<RobotGroupStatisticsContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, id: String, date: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val newMap = HashMap<String, Any>()
        newMap["userId"] = userId
        newMap["chatroomId"] = id
        // Page values go out as strings, so page 1 with size 10 is sent as "1" and "10". The date
        // is passed through unchanged, in whatever format the caller supplies.
        newMap["pageNumber"] = pageNumber.toString()
        newMap["pageSize"] = pageSize.toString()
        newMap["date"] = date
        val subscriber = retrofitHelper.getRobotGroupCountRecord(newMap).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotGroupStatisticsBean>() {
                    override fun onSuccess(t: List<RobotGroupStatisticsBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscriber)
    }

}
