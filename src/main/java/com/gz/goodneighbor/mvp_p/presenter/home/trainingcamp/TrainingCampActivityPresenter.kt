/*
 * Fetches the header banner for the training camp screen and shows only the first entry returned.
 * An empty result and a failed request both end in the view's getHeadInfoError, so the view has
 * one path for a missing header.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class TrainingCampActivityPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampActivityContract.View>()
        , TrainingCampActivityContract.Presenter<TrainingCampActivityContract.View> {
    override fun getAdv() {
        // This is the same ad query as getAdvs in the list presenter but with a different fixed
        // type value. Missing user info sends empty groupId and userId.
        addSubscribe(retrofitHelper.getAdv(hashMapOf(Pair("type", "13 "), Pair("advmold", "0"), Pair("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: ""), Pair("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")))
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>() {

                    override fun onSuccess(t: List<BannerBean>) {
                        // Only t[0] is shown, so a response of three banners displays just the
                        // first.
                        if (t.size > 0) {
                            // This assumes the list holds BannerBean items; any other type
                            // throws ClassCastException here.
                            mView?.showAdv(t[0])
                        } else {
                            // An empty list is handled as an error rather than by hiding the
                            // header.
                            mView?.getHeadInfoError()
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        // The code and message are discarded, so the view cannot tell a failed
                        // request from an empty result.
                        mView?.getHeadInfoError()
                    }
                }))
    }

}
