/*
 * Drives a customer-activity screen with two independent requests, a paged list and a header info
 * object. Both read the current user's id the same way and report back through mView. They share
 * no state and can be called in any order. List failures reach the view, while info failures only
 * show a toast.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.customer

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerDynamicBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerInfoBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.CustomerDynamicContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class CustomerDynamicPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<CustomerDynamicContract.View>(), CustomerDynamicContract.Presenter<CustomerDynamicContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        // The map holds only strings, so the page ints are formatted as text; for example,
        // pageNumber 3 and pageSize 20 become "3" and "20".
        val map = hashMapOf(
            "userId" to userId,
            "pageSize" to "$pageSize",
            "pageNumber" to "$pageNumber"
        )
        val disposable = retrofitHelper.getTodayCustomerList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<CustomerDynamicBean>() {
                override fun onSuccess(t: List<CustomerDynamicBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })
        this.addSubscribe(disposable)
    }

    override fun getInfo() {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf(
            "userId" to userId
        )
        val disposable = retrofitHelper.getCustomerHeadInfo(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<CustomerInfoBean>() {
                override fun onSuccess(t: CustomerInfoBean) {
                    mView?.showInfo(t)
                }

                // On failure, showInfo is not called and the view gets no error callback; the code
                // and message go to ToastUtils instead.
                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }

            })
        // Registered with addSubscribe like the list request, so the presenter holds the
        // disposables of both calls.
        this.addSubscribe(disposable)
    }
}
