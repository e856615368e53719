/*
 * Fetches the share information for the current user's shop and hands it to the view, showing a
 * loading state before the single request is sent.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.commercial

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialInviteContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class CommercialInvitePresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommercialInviteContract.View>(), CommercialInviteContract.Presenter<CommercialInviteContract.View> {

    override fun getInfo() {
        mView?.showLoading()
        // Only the group and user ids are sent; either becomes an empty string when no userInfo is
        // stored.
        val params = hashMapOf<String, Any>("groupId" to MyApplication.getApp().userInfo?.grpupId.orEmpty(), "userId" to MyApplication.getApp().userInfo?.userId.orEmpty())
        val disposable = retrofitHelper.getShopShareInfo(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<CommercialHeadBean>() {

                    override fun onSuccess(t: CommercialHeadBean) {
                        // complete runs before showInfo on success; the failure path calls error
                        // and does not call complete.
                        mView?.complete()
                        mView?.showInfo(t)

                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }

                })
        addSubscribe(disposable)
    }

}
