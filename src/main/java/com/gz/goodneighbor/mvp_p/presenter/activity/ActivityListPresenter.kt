/*
 * Loads one page of activities filtered by the user's group and the city in Constants, sends the
 * request through RetrofitHelper on rxSchedulerHelper, and passes the list or failure message to
 * the view. The subscription is handed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class ActivityListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<ActivityListContract.View>(),ActivityListContract.Presenter<ActivityListContract.View> {
    /**
     * Parameters run pageSize then pageNumber, the reverse of ActivityJoinsPresenter.getList, so
     * callers must pass them in this order.
     */
    override fun getActivitys(pageSize: Int, pageNumber: Int) {
        val map=HashMap<String,String>()
        // With no user info loaded, groupId is sent as an empty string.
        map["groupId"]=MyApplication.getApp().userInfo?.grpupId?:""
        map["pageSize"]=pageSize.toString()
        map["pageNumber"]=pageNumber.toString()
        // adId reads the shared Constants.mCurrentCityId, so the results follow whichever city was
        // last stored there. A null city becomes an empty string.
        map["adId"]=Constants.mCurrentCityId?:""
        map["userId"]=MyApplication.getApp().userInfo?.userId?:""
        val subscriber = retrofitHelper.getActivitys(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<ActivityBean>() {
                    override fun onSuccess(t: List<ActivityBean>) {
                        // A page with no items still calls showActivitys, with an empty list.
                        mView?.showActivitys(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The failure code is ignored, and the view receives only the message.
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(subscriber)
    }

}
