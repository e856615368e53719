/*
 * Loads the community home screen: banner ads, a notice message, two menu sets and a paged news
 * list, each fetched through RetrofitHelper and handed to the CommunityContract view. Every loader
 * raises the shared counter mRequestStack before subscribing and lowers it once on success or
 * failure, then calls requestComple, which ends the refresh only when the counter reaches zero.
 * start runs the four non-news loads in normal mode, getCacheData runs the same four in
 * "use_cache" mode, and news is requested separately. Each Retrofit subscription is registered
 * with addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table
import com.gz.goodneighbor.mvp_p.contract.home.CommunityContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.text.SimpleDateFormat
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.constant.TipContants

class CommunityPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<CommunityContract.View>(), CommunityContract.Presenter<CommunityContract.View> {
    /**
     * Passes isCache false to all four loads, so their failures show a toast; the news list is not
     * part of this batch.
     */
    override fun start() {
        getAdv(false)
        getMessage(false)
        getBigMenu(false)
        getSmallMenu(false)
    }

    override fun getHomeInformations(isCache: Boolean, pageNumber: Int, pageSize: Int) {
        // The counter goes up before the request starts so that requestComple cannot end the
        // refresh while this call is pending; every exit path below must lower it exactly once.
        mRequestStack ++
        val subscribe = retrofitHelper.getHomeInfomations(
                hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                        "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                        "adId" to (Constants.mCurrentCityId ?: ""),
                        "pageNumber" to pageNumber.toString(),
                        "pageSize" to pageSize.toString()))
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    // The news list is parsed and marked inside a separate Observable, so a parse
                    // error reaches the error callback instead of escaping onSuccess.
                    override fun onSuccess(t: JsonObject) {
                        Observable
                                .create(ObservableOnSubscribe<List<NewsBean>> {
                                    try {
                                        // Expects an "informationPage" object holding a "list"
                                        // array; if either is missing, the call throws and the
                                        // catch below routes the error to onError.
                                        val informationPage = t.getAsJsonObject("informationPage")
                                        val news = Gson().fromJson<List<NewsBean>>(
                                                informationPage.getAsJsonArray("list").toString(),
                                                object : TypeToken<List<NewsBean>>() {}.type)

                                        // Only items with a non-empty EFFECTIVE_TIME are touched;
                                        // items with no time keep whatever isNew value Gson
                                        // produced.
                                        val iterator = news.iterator()
                                        while (iterator.hasNext()) {
                                            val newsBean = iterator.next()
                                            val effectiveTime = newsBean?.EFFECTIVE_TIME
                                            // 早于一天，则非新闻
                                            if (!effectiveTime.isNullOrEmpty()) {
                                                // An item counts as recent when it is less than
                                                // 86,400,000 ms (24 hours) old. For example, an item
                                                // stamped 10 hours ago is 36,000,000 ms old, so it
                                                // passes and gets the history lookup; one stamped 30
                                                // hours ago gets isNew false.
                                                if (TimeUtils.getNowMills() - TimeUtils.string2Millis(
                                                        newsBean?.EFFECTIVE_TIME ?: "", dateTimeFormat)
                                                        < (1000 * 60 * 60 * 24)) {
                                                    // 判断是否缓存过
                                                    SQLite.select()
                                                            .from(NewsPageHistory::class.java)
                                                            .where(NewsPageHistory_Table.newsId.`is`(newsBean?.INFORMATIONID ?: ""))
                                                            .rx()
                                                            .queryList()
                                                            .subscribe {
                                                                // An empty result means no NewsPageHistory row
                                                                // exists for this INFORMATIONID, so the item is
                                                                // shown as new.
                                                                newsBean.isNew = it.size == 0
                                                            }
                                                } else {
                                                    newsBean.isNew = false
                                                }
                                            }
                                        }
                                        // The whole list is emitted once, after every item has
                                        // been checked.
                                        it.onNext(news)
                                    } catch (e: Exception) {
                                        it.onError(e)
                                    }
                                })
                                .compose(rxSchedulerHelper2())
                                .subscribe({
                                    mView?.showNews(it)
                                    // The counter is lowered only after showNews, so finishRefresh
                                    // comes after the list is shown.
                                    mRequestStack --
                                    requestComple(isCache)
                                }, {
                                    it.printStackTrace()
                                    // Parse failures reuse onFailure, so the toast rule and the
                                    // single counter decrement stay on one path.
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                                })
                    }

                    override fun onFailure(code: String, message: String) {
                        // Cache-mode requests fail silently; only normal requests tell the user
                        // through a toast.
                        if (!isCache) {
                            ToastUtils.showMessage(code, message)
                        }
                        mRequestStack -- 
                        requestComple(isCache)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getAdv(isCache: Boolean) {
        mRequestStack ++
        val adv = hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "advmold" to "0", "type" to "0",
        "adId" to (Constants.mCurrentCityId ?: ""),
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""))

        // The unionid parameter is sent only when ROLELLEVEL is 2 or less, which includes a
        // missing user (treated as 0). For example, level 3 omits it and level 1 sends it.
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            adv.put("unionid", MyApplication.getApp().userInfo?.UNIONID ?: "")
        }

        // The second argument picks the request mode: "use_cache" for cache loads and "normal"
        // otherwise.
        val subscribe = retrofitHelper.getAdv(adv, if (isCache) "use_cache" else "normal")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                    override fun onSuccess(t: List<BannerBean>) {
                        mView?.showAdv(t)
                        mRequestStack --
                        requestComple(isCache)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (!isCache) {
                            ToastUtils.showMessage(code, message)
                        }
                        mRequestStack --
                        requestComple(isCache)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getBigMenu(isCache: Boolean) {
        // Uses the same menu endpoint as getSmallMenu; the "type" value "10" selects the big menu
        // set.
        mRequestStack ++
        val subscribe = retrofitHelper.getHomeMenuIndex(
                hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                        "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                        "type" to "10"),
                if (isCache) "use_cache" else "normal")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<IndexBean>() {
                    override fun onSuccess(t: List<IndexBean>) {
                        mView?.showBigMenus(t)
                        mRequestStack --
                        requestComple(isCache)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (!isCache) {
                            ToastUtils.showMessage(code, message)
                        }
                        mRequestStack --
                        requestComple(isCache)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getMessage(isCache: Boolean) {
        mRequestStack ++
        val subscribe = retrofitHelper.getHomeNotice(
                hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                        "userId" to (MyApplication.getApp().userInfo?.userId ?: "")),
                if (isCache) "use_cache" else "normal")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        try {
                            // The notice sits under the "message" key and is parsed with the
                            // helper's own Gson instance.
                            val message = t.getAsJsonObject("message")
                            // 解析方式
                            val notice: MessageAndNoticeBean = retrofitHelper.gson.fromJson(message, MessageAndNoticeBean::class.java)
                            mView?.showMessage(notice)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Unlike onFailure, a parse error here shows a toast even for cache
                            // loads.
                            ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                        // The decrement is outside the try, so the counter is released after both
                        // a good parse and a failed one.
                        mRequestStack --
                        requestComple(isCache)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (!isCache) {
                            ToastUtils.showMessage(code, message)
                        }
                        mRequestStack --
                        requestComple(isCache)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getSmallMenu(isCache: Boolean) {
        // Same endpoint as getBigMenu, but "type" "60" selects the small menu set.
        mRequestStack ++
        val subscribe = retrofitHelper.getHomeMenuIndex(
                hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                        "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                        "type" to "60"),
                if (isCache) "use_cache" else "normal")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<IndexBean>() {
                    override fun onSuccess(t: List<IndexBean>) {
                        mView?.showSmallMenus(t)
                        mRequestStack --
                        requestComple(isCache)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (!isCache) {
                            ToastUtils.showMessage(code, message)
                        }
                        mRequestStack --
                        requestComple(isCache)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Number of requests in flight, shared by all loaders. For example, start raises it to 4 and
     * each completion lowers it by one; refresh ends only at 0. Overlapping batches add to the
     * same count.
     */
    var mRequestStack = 0
    /**
     * Reloads the same four sections in cache mode, so failures stay silent and completeShowCache
     * can fire when the last of them finishes.
     */
    override fun getCacheData() {
        getAdv(true)
        getMessage(true)
        getBigMenu(true)
        getSmallMenu(true)
    }

    /**
     * If the counter drops below zero it is reset to 0. completeShowCache depends on the isCache
     * flag of whichever request finishes last: if a normal request finishes after the cache ones,
     * only finishRefresh is called.
     */
    fun requestComple(isCache: Boolean) {
        if (mRequestStack <= 0) {
            mRequestStack = 0
            mView?.finishRefresh()
            if (isCache) {
                mView?.completeShowCache()
            }
        }
    }
    
    /**
     * The format used to parse EFFECTIVE_TIME, for example "2020-01-02 08:30:00". It uses the
     * device's default time zone, and one instance is shared by every news parse.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
}
