/*
 * Presenter that fetches the voucher type list for the current user. It calls showLoading first. A
 * successful list ends with complete followed by showTicketGetTypes, and a failure ends with error
 * plus a toast. Missing user info sends empty groupId and userId rather than skipping the request.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.ticketget

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mall.ticketget.TicketGetContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketTypeBean
import javax.inject.Inject

/**
 * 优惠券领取
 */
class TicketGetPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TicketGetContract.View>(), TicketGetContract.Presenter<TicketGetContract.View> {

    override fun getTicketGetTypes() {
        mView?.showLoading()
        val map = hashMapOf<String, Any>()
        val userInfo = MyApplication.getApp().userInfo
        val grpupId = userInfo?.grpupId ?: ""
        map["groupId"] = grpupId
        val userId = userInfo?.userId ?: ""
        map["userId"] = userId
        val subscriber = retrofitHelper.getCardVoucherActivityType(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object: BaseListSubscriver<GetTicketTypeBean>(){
                    // complete is called before the list is shown. The view receives a mutable
                    // copy of the returned types.
                    override fun onSuccess(t: List<GetTicketTypeBean>) {
                        mView?.complete()
                        mView?.showTicketGetTypes(t.toMutableList())
                    }

                    // The error message goes both to the view and to a toast that also carries the
                    // server code.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }
}
