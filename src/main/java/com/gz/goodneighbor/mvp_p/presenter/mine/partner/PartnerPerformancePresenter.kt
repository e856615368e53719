/*
 * Fetches a partner's sales figures and passes them to the view. getPartnerSalesData builds a
 * request map, composes the call through rxSchedulerHelper and subscribes with a
 * BaseMapSubscriber. A success reaches the view, and a failure only shows a toast. The
 * subscription is handed to RxPresenter's addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerSalesData
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPerformanceContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class PartnerPerformancePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<PartnerPerformanceContract.View>(), PartnerPerformanceContract.Presenter<PartnerPerformanceContract.View> {
    override fun getPartnerSalesData(openId: String) {

        val map = HashMap<String, String>().apply {
            // When the app or its user info is null, orEmpty sends userId as an empty string
            // rather than failing.
            put("userId", MyApplication.getApp()?.userInfo?.userId.orEmpty())
            put("openid", openId)
        }
        val subscriber =
            retrofitHelper.getPartnerSalesData(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<PartnerSalesData>() {
                    override fun onSuccess(t: PartnerSalesData) {
                        // mView is nullable, so a result that arrives after the view is gone is
                        // dropped.
                        mView?.showPartnerSalesData(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(subscriber)

    }
}
