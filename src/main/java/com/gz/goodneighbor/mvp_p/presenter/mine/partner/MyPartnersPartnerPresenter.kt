/*
 * Fetches a share post and the center data for the partner's-partner screen from RetrofitHelper,
 * keyed by the stored user's id and group id. getInfo also sends the user's UNIONID and moves the
 * view through showLoading, then complete or error. getPost only delivers its result or toasts the
 * failure. Each subscription is handed to addSubscribe from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.MyPartnersPartnerContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MyPartnersPartnerPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<MyPartnersPartnerContract.View>(), MyPartnersPartnerContract.Presenter<MyPartnersPartnerContract.View> {
    override fun getPost() {
        val map = hashMapOf(
                Pair("userId", MyApplication.getApp()?.userInfo?.userId ?: ""),
                Pair("groupId", MyApplication.getApp()?.userInfo?.grpupId ?: ""))
        val subscriber = retrofitHelper.getPartnerShare(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<ShareBean>() {
                    override fun onSuccess(t: ShareBean) {
                        mView?.showPost(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getInfo() {
        // This request carries a third key: unionid is taken from userInfo.UNIONID and falls back
        // to an empty string, like the other two keys.
        val map = hashMapOf(
                Pair("userId", MyApplication.getApp()?.userInfo?.userId ?: ""),
                Pair("groupId", MyApplication.getApp()?.userInfo?.grpupId ?: ""),
                Pair("unionid", MyApplication.getApp()?.userInfo?.UNIONID ?: ""))
        // showLoading runs before the request starts; each outcome then calls either complete or
        // error on the view.
        mView?.showLoading()
        val subscriber = retrofitHelper.getPartnersPartnerCenter(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<PartnersPartnerCenterInfo>() {
                    override fun onSuccess(t: PartnersPartnerCenterInfo) {
                        mView?.complete()
                        mView?.showInof(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The server message goes both to the view's error state and, with its
                        // code, to a toast.
                        mView?.error(message)
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }


}
