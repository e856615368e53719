/*
 * Requests one page of sales orders for the partner's performance list and passes them to the
 * view. The stored user's userId and groupId are combined with the caller's status, openid, keyStr
 * and paging values. pageSize and pageNumber are converted with toString, so pageNumber 1 is sent
 * as "1". getPartnerSalesOrderList returns the page, and a BasePageListSubscriver delivers it as a
 * List<OrderBean>. The subscription is kept through addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPerformanceListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class PartnerPerformanceListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PartnerPerformanceListContract.View>(), PartnerPerformanceListContract.Presenter<PartnerPerformanceListContract.View> {
    override fun getSalesPartnerOrder(status: String, openId: String, keyword: String, pageSize: Int, pageNumber: Int) {
        // A null application or userInfo turns userId and groupId into empty strings rather than
        // dropping them.
        val map=hashMapOf(Pair("userId", MyApplication.getApp()?.userInfo?.userId?:""),
                Pair("groupId",MyApplication.getApp()?.userInfo?.grpupId?:""),
                Pair("status",status),
                Pair("pageSize",pageSize.toString()),
                Pair("pageNumber",pageNumber.toString()),
                Pair("openid",openId),
                Pair("keyStr",keyword)
        )
        addSubscribe(retrofitHelper.getPartnerSalesOrderList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object :BasePageListSubscriver<OrderBean>(){
                    // The page's rows are passed to the view as they arrive.
                    override fun onSuccess(t: List<OrderBean>) {
                        mView?.showOrder(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // On failure the code and message are toasted, and the message is also
                        // given to errorListRequest.
                        ToastUtils.showMessage(code, message)
                        mView?.errorListRequest(message)
                    }
                }))
    }
}
