/*
 * Fetches one page of join records for a given goods id through RetrofitHelper, applies
 * rxSchedulerHelper, and hands either the list or the failure message to the attached view. The
 * subscription is passed to addSubscribe so RxPresenter holds it with the presenter's other
 * requests.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityJoinsBean
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityJoinsContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class ActivityJoinsPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<ActivityJoinsContract.View>(),ActivityJoinsContract.Presenter<ActivityJoinsContract.View> {

    override fun getList(pageNumber: Int, pageSize: Int, id: String) {

        // A missing user gives an empty userId, but the request is still sent. Paging values go as
        // strings: page 2 of size 10 sends pageNumber "2" and pageSize "10".
        val map = hashMapOf(Pair("userId",MyApplication.getApp().userInfo?.userId?:""),Pair("pageSize",pageSize.toString()),Pair("pageNumber",pageNumber.toString()),Pair("goodsId",id))

        val subscriber = retrofitHelper.getActivityJoins(map)
                .compose(rxSchedulerHelper()).subscribeWith(object : BasePageListSubscriver<ActivityJoinsBean>() {
            override fun onSuccess(t: List<ActivityJoinsBean>) {
                // mView is nullable, so a result that arrives when no view is attached is dropped.
                mView?.showList(t)
            }

            override fun onFailure(code: String, message: String) {
                // Only the message reaches the view; the failure code is discarded.
                mView?.errorListRequest(message)
            }

        })

        addSubscribe(subscriber)
    }
}
