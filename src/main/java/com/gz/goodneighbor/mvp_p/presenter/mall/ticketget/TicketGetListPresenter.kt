/*
 * Presenter that loads one page of claimable vouchers for a classification and claims a single
 * voucher, passing the outcome to the attached view. Both methods build a parameter map from the
 * app's current user info, using empty strings for groupId and userId when no user is stored. Each
 * then runs the Retrofit call through rxSchedulerHelper and hands the subscription to
 * addSubscribe. All view calls go through mView?, so they are skipped when no view is attached.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.ticketget

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.ticketget.TicketGetListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketBean
import javax.inject.Inject

/**
 * 优惠券领取列表
 */
class TicketGetListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TicketGetListContract.View>(), TicketGetListContract.Presenter<TicketGetListContract.View> {

    /**
     * type is sent as "classification". The caller owns paging: pageNumber is sent as text next to
     * the fixed Constants.PAGE_SIZE, and the presenter keeps no page counter.
     */
    override fun getTicketGetList(type: String, pageNumber: Int) {
        val map = hashMapOf<String, Any>()
        val userInfo = MyApplication.getApp().userInfo
        val grpupId = userInfo?.grpupId ?: ""
        map["groupId"] = grpupId
        val userId = userInfo?.userId ?: ""
        map["userId"] = userId
        map["classification"] = type
        map["pageNumber"] = pageNumber.toString()
        map["pageSize"] = Constants.PAGE_SIZE.toString()

        // Success hands the view a fresh mutable copy of the page. A failure informs the view
        // through errorListRequest and also shows a toast with the server code and message.
        val subscriver = retrofitHelper.getCardVoucherActivityList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<GetTicketBean>(){
                    override fun onSuccess(t: List<GetTicketBean>) {
                        mView?.showTicketGetList(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriver)
    }

    /**
     * id is sent as activityId. position is never sent; it is only passed back to getTicketSuccess
     * with the id.
     */
    override fun getTicket(id: String, position: Int) {
        // The progress dialog opens before the request, so both onSuccess and onFailure must hide
        // it. Otherwise it stays on screen.
        mView?.showProgressDialog("领取中...")
        val map = hashMapOf<String, Any>()
        val userInfo = MyApplication.getApp().userInfo
        val grpupId = userInfo?.grpupId ?: ""
        map["groupId"] = grpupId
        val userId = userInfo?.userId ?: ""
        map["userId"] = userId
        map["activityId"] = id
        val subscriber = retrofitHelper.getTicket(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver(){
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.getTicketSuccess(id, position)
                    }

                    // On a failed claim the view is told nothing beyond the hidden dialog. Only
                    // the toast reports the error.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }
}
