/*
 * Loads the share post and the center info for the current partner's screen. Each method builds a
 * request map from the user id and group id of the application's stored user. It sends the map
 * through RetrofitHelper, applies the rxSchedulerHelper transformer and subscribes with a
 * BaseMapSubscriber. That subscriber's callbacks push the result into the attached view or toast
 * the error code and message. The two requests are independent of each other, and each
 * subscription is handed to addSubscribe from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.MyPartnerContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MyPartnerPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<MyPartnerContract.View>(), MyPartnerContract.Presenter<MyPartnerContract.View> {
    override fun getPost() {
        // If the application or its userInfo is null, both keys are still sent, each with an empty
        // string.
        val map = hashMapOf(
                Pair("userId", MyApplication.getApp()?.userInfo?.userId ?: ""),
                Pair("groupId", MyApplication.getApp()?.userInfo?.grpupId ?: ""))
        val subscriber = retrofitHelper.getPartnerShare(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<ShareBean>() {
                    override fun onSuccess(t: ShareBean) {
                        // mView is nullable, so a response that arrives when no view is attached
                        // is silently dropped.
                        mView?.showPost(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getInfo() {
        val map = hashMapOf(
                Pair("userId", MyApplication.getApp()?.userInfo?.userId ?: ""),
                Pair("groupId", MyApplication.getApp()?.userInfo?.grpupId ?: ""))
        val subscriber = retrofitHelper.getPartnerPersonCenter(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<PartnerCenterInfo>() {
                    override fun onSuccess(t: PartnerCenterInfo) {
                        // The view is told complete before the data is bound through showInof.
                        mView?.complete()
                        mView?.showInof(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)

    }


}
