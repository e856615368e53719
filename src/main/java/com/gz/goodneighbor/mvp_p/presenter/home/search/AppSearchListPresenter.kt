/*
 * Loads one page of search results for a single result type. getList builds the same user, group,
 * city, location and keyword fields as the app-wide search, adds the type code and paging values,
 * and calls RetrofitHelper.searchers through rxSchedulerHelper. A BasePageListSubscriver handles
 * the response. On success the view is marked complete and receives the page's items. On failure
 * it receives the message and a toast shows the code and message. No loading state is shown before
 * this request.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.search

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

/**
 * 分页查询
 */
class AppSearchListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<AppSearchListContract.View>(), AppSearchListContract.Presenter<AppSearchListContract.View> {

    override fun getList(code: String, keyword: String, pageNumber: Int, pageSize: Int) {
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),//用户ID
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),//邻里群ID
                "adId" to (Constants.mCurrentCityId ?: ""),//城市ID
                "keyword" to keyword,//查询的内容
                "longitude" to (Constants.mCurrentLocation?.LONGITUDE ?: "").toString(),
                "latitude" to (Constants.mCurrentLocation?.LATITUDE ?: "").toString(),
                "code" to code,//类型编号
                "pageSize" to pageSize.toString(),//每页查询多少条
                "pageNumber" to pageNumber.toString()//当前查询第几页
        )
        val subscribeWith = retrofitHelper.searchers(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<SearchItemBean>() {
                    override fun onSuccess(t: List<SearchItemBean>) {
                        mView?.apply {
                            complete()
                        }
                        mView?.apply {
                            showSearchResultList(t)
                        }
                    }

                    // Inside this callback, code is the failure code from the subscriber, which
                    // shadows the type code passed to getList.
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
