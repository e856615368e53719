/*
 * Loads one page of browsing records tied to a message id and hands it to the view. getList builds
 * a string-only parameter map from the current user, the paging values and the id, sends it
 * through RetrofitHelper, and passes either the list or an error message back to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.customer

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerBrowsingHistoryBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.CustomerBrowsingHistoryContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class CustomerBrowsingHistoryPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<CustomerBrowsingHistoryContract.View>(),
    CustomerBrowsingHistoryContract.Presenter<CustomerBrowsingHistoryContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, id: String) {
        // With no user info or no userId, the request is still sent, with an empty userId in place
        // of a null.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf(
            "userId" to userId,
            "pageSize" to "$pageSize",
            "pageNumber" to "$pageNumber",
            "msgId" to id
        )
        // A success delivers the page as a List to onSuccess; on failure the code is dropped, and
        // only the message reaches the view. If mView is null, both results are ignored.
        val disposable = retrofitHelper.getCustomerBrowingHistoryList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<CustomerBrowsingHistoryBean>() {
                override fun onSuccess(t: List<CustomerBrowsingHistoryBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })
        this.addSubscribe(disposable)
    }
}
