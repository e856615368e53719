/*
 * Requests one page of the partner's order list and hands the rows to the view. The request map
 * mixes the stored user's userId and groupId with the caller's filters. pageSize and pageNumber
 * are sent as decimal strings, so pageSize 10 and pageNumber 2 become "10" and "2". A
 * BasePageListSubscriver delivers the page as a List<OrderBean>, and the subscription is
 * registered through addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerOrderListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class PartnerOrderListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PartnerOrderListContract.View>(), PartnerOrderListContract.Presenter<PartnerOrderListContract.View> {
    override fun getPartnerOrders(status: String, openId: String, keyword: String, pageSize: Int, pageNumber: Int) {
        // openId goes out under the lowercase key openid and keyword under keyStr; a null app or
        // userInfo sends empty userId and groupId values.
        val map=hashMapOf(Pair("userId",MyApplication.getApp()?.userInfo?.userId?:""),
                Pair("groupId",MyApplication.getApp()?.userInfo?.grpupId?:""),
                Pair("status",status),
                Pair("pageSize",pageSize.toString()),
                Pair("pageNumber",pageNumber.toString()),
                Pair("openid",openId),
                Pair("keyStr",keyword)
               )
        addSubscribe(retrofitHelper.getPartnerOrderList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object :BasePageListSubscriver<OrderBean>(){
                    override fun onSuccess(t: List<OrderBean>) {
                        mView?.showOrder(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        // A failure both toasts the code and message and passes the message to
                        // errorListRequest.
                        mView?.errorListRequest(message)
                    }
                }))
    }
}
