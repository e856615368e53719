/*
 * Builds a paged news request from the signed-in user, the current city and a type id, and turns
 * the reply's informationPage.list into NewsBean objects for the view. The flag isShowLoading
 * decides whether the view's page-level showLoading, complete and error states are used. The list
 * callbacks showNews and errorListRequest run either way.
 */
package com.gz.goodneighbor.mvp_p.presenter.home

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.HomeNewsContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * The news of one type on the home page, page by page.
 */
class HomeNewsPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<HomeNewsContract.View>(), HomeNewsContract.Presenter<HomeNewsContract.View> {

    override fun getHomeInformations(pageSize: Int, pageNumber: Int, typeId: String?, isShowLoading: Boolean) {
        if (isShowLoading) {
            mView?.showLoading()
        }
        // A missing user, city or type is sent as an empty string rather than left out, and the
        // page values go as text, e.g. pageNumber 2 and pageSize 10 become "2" and "10".
        val map = hashMapOf<String, Any>("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "adId" to (Constants.mCurrentCityId ?: ""),
                "typeId" to (typeId ?: ""),
                "pageNumber" to pageNumber.toString(),
                "pageSize" to pageSize.toString())
        val subscribe = retrofitHelper.getHomeInfomations(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        // The try is an expression. A missing informationPage or a list that does
                        // not fit NewsBean throws into the catch, which reports a JSON error
                        // through onFailure and returns before complete or showNews run.
                        val news: List<NewsBean> = try {
                            Gson().fromJson(t.getAsJsonObject("informationPage").getAsJsonArray("list").toString(),
                                    object : TypeToken<List<NewsBean>>() {}.type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                            return
                        }
                        if (isShowLoading) {
                            mView?.complete()
                        }
                        mView?.showNews(news)
                    }

                    // A parse failure and a request failure both end here. errorListRequest runs
                    // in both cases, and error runs only when loading was shown.
                    override fun onFailure(code: String, message: String) {
                        if (isShowLoading) {
                            mView?.error(message)
                        }
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscribe)
    }
}
