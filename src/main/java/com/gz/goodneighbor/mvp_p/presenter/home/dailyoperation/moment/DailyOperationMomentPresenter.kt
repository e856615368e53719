/*
 * Fetches the moment categories and the header settings for the signed-in user. Both requests send
 * userId and groupId from the app's user info, using empty strings when there is none. Each
 * request runs through rxSchedulerHelper and is handed to addSubscribe. The two calls are
 * independent and can be made in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DomSetBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class DailyOperationMomentPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DailyOperationMomentContract.View>(),
    DailyOperationMomentContract.Presenter<DailyOperationMomentContract.View> {

    // Shows loading before the request; on success it calls complete before showTypes. On failure
    // only error(message) is called.
    override fun geTypes() {
        mView?.showLoading()
        var userInfo = MyApplication.getApp().getUserInfo()
        val userId = userInfo?.userId ?: ""
        val groupId = userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>(
            Pair("userId", userId),
            Pair("groupId", groupId)
        )
        val subscriber = retrofitHelper.getDOMTypes(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<DOMTypesBean>() {
                override fun onSuccess(t: List<DOMTypesBean>) {
                    mView?.complete()
                    mView?.showTypes(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            })
        addSubscribe(subscriber)
    }

    // No loading state is shown. BaseMapSubscriber delivers a single DomSetBean, and failures go
    // straight to ToastUtils.showMessage with code and message instead of to the view.
    override fun getHeads() {
        var userInfo = MyApplication.getApp().getUserInfo()
        val userId = userInfo?.userId ?: ""
        val groupId = userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>(
            Pair("userId", userId),
            Pair("groupId", groupId)
        )
        val subscriber = retrofitHelper.getDomSet(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<DomSetBean>() {
                override fun onSuccess(t: DomSetBean) {
                    mView?.showHeads(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }
}
