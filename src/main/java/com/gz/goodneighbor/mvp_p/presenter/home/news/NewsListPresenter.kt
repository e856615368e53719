/*
 * Fetches a page of news for the current user, city and type, and marks which entries count as new
 * before handing them to the view. The network result arrives as a JsonObject. onSuccess parses it
 * inside a second Observable. Entries younger than a day are looked up in the NewsPageHistory
 * table and flagged as new only when no row exists for them. Parse errors go to the same onFailure
 * as network errors, so the view reports both through errorListRequest.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.news

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Observable

import java.text.SimpleDateFormat

import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class NewsListPresenter
@Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<NewsListContract.View>(), NewsListContract.Presenter<NewsListContract.View> {


    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun getList(pageSize: Int, pageNumber: Int, typeId: String) {
        // Every parameter is sent as a string. A missing user or city id becomes an empty string
        // instead of stopping the request.
        var map = HashMap<String, String>()
        map.put("groupId", MyApplication.getApp().userInfo?.grpupId ?: "")
        map.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        map.put("adId", Constants.mCurrentCityId ?: "")
        map.put("pageNumber", pageNumber.toString())
        map.put("pageSize", pageSize.toString())
        map.put("typeId", typeId)


        retrofitHelper.getHomeInfomations(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(obj: JsonObject) {

                        // Parsing and marking run in a new Observable composed with
                        // rxSchedulerHelper2. Its list or its error reaches the two lambdas given
                        // to subscribe below.
                        Observable.create<List<NewsBean>> { emitter ->
                            try {
                                // Expects the entries under informationPage.list. If either key is
                                // missing, a Gson getter returns null and the next call throws,
                                // which the catch turns into onError.
                                val array = obj.getAsJsonObject("informationPage").getAsJsonArray("list")
                                val list: List<NewsBean> = Gson().fromJson(array.toString(), object : TypeToken<List<NewsBean>>() {
                                }.type)
                                // News published within the last day counts as new until it has been viewed
                                list.forEach { bean ->
                                    if (!bean?.EFFECTIVE_TIME.isNullOrEmpty()) {

                                        // Age is the current time minus EFFECTIVE_TIME, parsed
                                        // with the dateTimeFormat pattern yyyy-MM-dd HH:mm:ss.
                                        if (TimeUtils.getNowMills() - TimeUtils.string2Millis(bean?.EFFECTIVE_TIME
                                                        ?: "", dateTimeFormat)
                                                < 24 * 3600 * 1000) {
                                            // The threshold 24 * 3600 * 1000 is 86,400,000 ms, so
                                            // an item published 23 hours ago (82,800,000 ms)
                                            // reaches this query. isNew is assigned inside the
                                            // query's subscribe callback, and the loop does not
                                            // wait for it before the list is emitted.
                                            SQLite.select().from(NewsPageHistory::class.java)
                                                    .where(NewsPageHistory_Table.newsId.`is`(bean?.INFORMATIONID ?: "")).rx().queryList().subscribe { modelList ->
                                                bean?.isNew = modelList.size == 0
                                            }
                                        } else {
                                            // Items a day old or older are never new. An item with
                                            // a null or empty EFFECTIVE_TIME skips both branches
                                            // and keeps whatever isNew value Gson produced.
                                            bean.isNew = false
                                        }
                                    }
                                }
                                emitter.onNext(list)
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }

                        }.compose(rxSchedulerHelper2())
                                .subscribe({ list ->
                                    mView?.showList(list)
                                }, { e ->
                                    e.printStackTrace()
                                    // Calls this subscriber's own onFailure with the JSON error
                                    // code, so a parse failure reaches the view just as a network
                                    // failure does.
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                                })
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }


                }).let { addSubscribe(it) }
    }


}
