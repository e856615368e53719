/*
 * Loads shipping tracking for one order and hands it to the logistics view. getLogisticsInfo shows
 * loading, then sends userId and orderId through retrofitHelper.getExpress on the schedulers from
 * rxSchedulerHelper. On success it shows the LogisticsBean and then calls complete.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.order

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsBean
import com.gz.goodneighbor.mvp_p.contract.mall.order.LogisticsContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class LogisticsPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<LogisticsContract.View>(), LogisticsContract.Presenter<LogisticsContract.View> {
    override fun getGoodDetail(goodId: String) {
    }

    override fun getLogisticsInfo(orderId: String) {
        mView?.showLoading()
        val map = hashMapOf<String, Any>()
        // If user info is null, an empty userId is sent along with the order id.
        val userId = MyApplication.getApp().getUserInfo()?.userId?:""
        map["userId"] = userId
        map["orderId"] = orderId
        val disposable = retrofitHelper.getExpress(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<LogisticsBean>(){
                    override fun onSuccess(t: LogisticsBean) {
                        mView?.showLogisticsInfo(t)
                        mView?.complete()
                    }

                    override fun onFailure(code: String, message: String) {
                        // The message and code are joined into one string, so message "timeout"
                        // with code "500" gives "timeout code：500"; complete is not called on this
                        // path.
                        mView?.error("$message code："+code)
                    }

                })
        // addSubscribe keeps the request's disposable with the presenter's other subscriptions.
        addSubscribe(disposable)
    }
}
