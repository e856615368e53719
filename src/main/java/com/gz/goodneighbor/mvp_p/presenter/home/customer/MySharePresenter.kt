/*
 * Fetches one page of the current user's share records and passes it to the view. getList builds a
 * string parameter map of the user id and paging values, calls RetrofitHelper, and sends either
 * the list or the failure message back through mView. Nothing is delivered while the view is null.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.customer

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.customer.MyShareBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.MyShareContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MySharePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MyShareContract.View>(), MyShareContract.Presenter<MyShareContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int) {
        // A missing user gives an empty userId, and the request is still sent.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf(
            "userId" to userId,
            "pageSize" to "$pageSize",
            "pageNumber" to "$pageNumber"
        )
        val disposable = retrofitHelper.getCustomerShareRecordList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<MyShareBean>() {
                override fun onSuccess(t: List<MyShareBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    // Only the message is forwarded; the failure code never reaches the view.
                    mView?.errorListRequest(message)
                }

            })
        this.addSubscribe(disposable)
    }
}
