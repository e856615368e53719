/*
 * Loads the current user's community record and passes it to the view as request-state
 * information. The request map carries only userId, which is empty when no user info is loaded.
 * showLoading runs first, and complete plus showStateInfo follow on success. A failure passes the
 * server message to error without calling complete.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.community

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityRequestStateContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class CommunityRequestStatePresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommunityRequestStateContract.View>(), CommunityRequestStateContract.Presenter<CommunityRequestStateContract.View> {

    override fun getCommunityInfo() {
        mView?.showLoading()
        val map = hashMapOf(
                "userId" to (MyApplication.getApp()?.userInfo?.userId?:"")
        )
        val subscriber = retrofitHelper.getCommunityInfo(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserNeighbourhoodBean>() {
                    override fun onSuccess(t: UserNeighbourhoodBean) {
                        mView?.complete()
                        mView?.showStateInfo(t)
                    }
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        // The subscription is handed to addSubscribe from the RxPresenter base, like every other
        // request here.
        addSubscribe(subscriber)
    }
}
