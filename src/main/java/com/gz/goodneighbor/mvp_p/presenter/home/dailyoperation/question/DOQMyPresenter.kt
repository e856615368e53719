/*
 * Fetches question classification types for the logged-in user and passes them to the view as a
 * mutable list. The request is framed by showLoading before it is sent and complete on success.
 * The subscription is registered through addSubscribe so the RxPresenter base tracks it.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQMyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DOQMyPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DOQMyContract.View>(),
    DOQMyContract.Presenter<DOQMyContract.View> {


    override fun getTypes() {
        mView?.showLoading()
        // userId and groupId default to empty strings when no user info is loaded, and no paging
        // parameters are sent.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId?:""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId?:"")
        )
        val subriber = retrofitHelper.getDOQuestionTypes(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<DOQTypeBean>() {
                override fun onSuccess(t: List<DOQTypeBean>) {
                    mView?.complete()
                    mView?.showTypes(t.toMutableList())
                }

                // complete is not called on this path; only error receives the message.
                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            })
        addSubscribe(subriber)
    }

}
