/*
 * Runs the app-wide search. search shows the loading state and builds a request map from the
 * logged-in user, the current city and location, and the keyword. It sends the map through
 * RetrofitHelper.seacherIndex on the schedulers from rxSchedulerHelper. On success the view is
 * told loading is complete and then receives the result types. On failure the view gets the
 * message and a toast shows the code and message. The subscription is handed to addSubscribe on
 * the RxPresenter base.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.search

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchAllContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

/**
 * 应用全局搜索
 */
class AppSearchAllPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<AppSearchAllContract.View>(), AppSearchAllContract.Presenter<AppSearchAllContract.View> {
    override fun search(keyword: String) {
        mView?.apply {
            showLoading()
        }
        // Missing user, group, city or location values are sent as empty strings rather than left
        // out. Longitude and latitude are turned into strings either way, so a missing location
        // becomes "".
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),//用户ID
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),//邻里群ID
                "adId" to (Constants.mCurrentCityId ?: ""),//城市ID
                "keyword" to keyword,//查询的内容
                "longitude" to (Constants.mCurrentLocation?.LONGITUDE ?: "").toString(),
                "latitude" to (Constants.mCurrentLocation?.LATITUDE ?: "").toString()
        )
        val subscribeWith = retrofitHelper.seacherIndex(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<SearchTypeBean>() {
                    override fun onSuccess(t: List<SearchTypeBean>) {
                        mView?.apply {
                            complete()
                        }
                        mView?.apply {
                            // toMutableList copies the results into a new mutable list before the
                            // view gets them.
                            showSearchTypeList(t.toMutableList())
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.apply {
                            error(message)
                        }
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscribeWith)
    }
}
