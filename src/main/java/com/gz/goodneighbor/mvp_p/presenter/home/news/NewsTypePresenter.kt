/*
 * Loads the news category list for the current user, group and city. It shows a loading state
 * first, then either passes the categories to the view or reports an error message.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.news

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsTypeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class NewsTypePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<NewsTypeContract.View>(),
    NewsTypeContract.Presenter<NewsTypeContract.View> {
    override fun getTypes() {
        // showLoading is paired with complete on success. On failure only error is called, not
        // complete.
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        // A missing user, group or city sends an empty string for that key instead of skipping the
        // request.
        map["adId"] = Constants.mCurrentCityId ?: ""
        val subscriber = retrofitHelper.getHomeNewsType(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<NewsTypeBean>() {
                override fun onSuccess(t: List<NewsTypeBean>) {
                    // complete runs before showTypes, so the loading state ends before the list is
                    // rendered. An empty list is still passed on.
                    mView?.complete()
                    mView?.showTypes(t)

                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            })
        addSubscribe(subscriber)
    }
}
