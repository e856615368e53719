/*
 * Fills the screen shown after payment. getRecommend loads recommended goods for one good, and
 * getActivityGiveCardVoucherList loads the coupons granted through an order. Both read the user
 * from MyApplication, call retrofitHelper with a map, apply rxSchedulerHelper, deliver results
 * through a BaseListSubscriver and register the disposable via addSubscribe. The two calls share
 * no state besides the view, so they can run in either order.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.order

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mall.order.PayStateContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils

import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import javax.inject.Inject

class PayStatePresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<PayStateContract.View>(), PayStateContract.Presenter<PayStateContract.View> {
    override fun getRecommend(goodId: String) {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // groupId is read from grpupId on the same user info; both ids become empty strings when
        // user info is null.
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId,"goodsId" to goodId)
        val disposable = retrofitHelper.getRecommendGoodsList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<GoodInfo>() {
                    override fun onSuccess(t: List<GoodInfo>) {
                        mView?.showRecommend(t)
                    }

                    // A failed recommendation only shows a toast; the view is not told, so it
                    // keeps whatever it already shows.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

    override fun getActivityGiveCardVoucherList(orderId: String) {
        // The progress dialog opened here is hidden in both onSuccess and onFailure, so either
        // outcome closes it.
        mView?.showProgressDialog("加载中...")
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // The order id is sent under the key sourceTypeId, not orderId.
        val map = hashMapOf<String, Any>("userId" to userId, "sourceTypeId" to orderId)
        val disposable = retrofitHelper.getActivityGiveCardVoucherList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<TicketBean>() {
                    override fun onSuccess(t: List<TicketBean>) {
                        mView?.hideProgressDialog()
                        mView?.showTickets(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }
}
