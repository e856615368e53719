/*
 * Loads one news item's details: it shows loading, posts the current user's ids and the item id
 * through RetrofitHelper, and then hands the view either the NewsDetailBean or an error message.
 * The resulting subscription is passed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.news

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class NewsDetailsPresenter
@Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<NewsDetailContract.View>(), NewsDetailContract.Presenter<NewsDetailContract.View> {
    override fun getNewsDetails(id: String) {
        mView?.showLoading()
        // If there is no user, userId and groupId become empty strings and the request is still
        // sent.
        var map = hashMapOf("userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""), "informationId" to id) as HashMap<String, Any>
        retrofitHelper.getNewsDetail(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<NewsDetailBean>() {
                    override fun onSuccess(t: NewsDetailBean) {
                        mView?.complete()
                        mView?.showDetails(t)
                    }

                    // On failure only error is called, never complete, and the code argument goes
                    // unused.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                }).let { addSubscribe(it) }
    }

}
