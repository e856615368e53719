/*
 * Loads the activity home screen's four data sets (rolling banner ads, a random batch of
 * activities, matchmaking info and activity plans), each through its own RetrofitHelper call, and
 * hands each result list to the matching view method. Every request builds its query map from the
 * current user's group and user ids and the current city id, sending empty strings when any of
 * them is missing. The four loaders share mRequestStack: each raises it when it starts and lowers
 * it in both its success and failure callbacks. requestComple ends the view's refresh only when
 * the count is back to zero, so firing them together gives one finishRefresh after the last reply.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.MatchmakingInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.text.SimpleDateFormat
import javax.inject.Inject

class ActivityPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
) : RxPresenter<ActivityContract.View>(), ActivityContract.Presenter<ActivityContract.View> {

    /**
     * Number of requests started but not yet answered; all four loaders share it so the refresh
     * indicator waits for the slowest one.
     */
    var mRequestStack = 0
    /**
     * Parses the EFFECTIVE_TIME strings of activity plans when deciding the new flag; one instance
     * is reused for every item.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Runs after each reply has lowered the counter; at zero or below it clamps the counter to
     * zero and ends the refresh. Example: three loaders started give 3, two replies bring it to 2
     * and then 1 with no effect, and the third reply reaches 0 and calls finishRefresh.
     */
    fun requestComple() {
        if (mRequestStack <= 0) {
            mRequestStack = 0
            mView?.finishRefresh()
        }
    }

    /**
     * 获取滚动广播
     */
    override fun getBanner() {
        // Counted before the request is sent, so a reply from another loader cannot bring the
        // counter to zero while this one is still pending.
        mRequestStack++

        val observable = retrofitHelper.getAdv(
            hashMapOf<String, String>()
                .apply {
                    this["groupId"] = (MyApplication.getApp().userInfo?.grpupId) ?: ""
                    this["advmold"] = "0"
                    this["type"] = "12"
                    this["adId"] = Constants.mCurrentCityId ?: ""
                    this["userId"] = (MyApplication.getApp().userInfo?.userId) ?: ""
                    // The elvis binds tighter than the comparison, so a missing role level counts
                    // as 0; unionid is sent only for levels up to 2, e.g. level 2 adds it and
                    // level 3 does not.
                    if (MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0 <= 2) {
                        this@apply["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
                    }
                }
        )

        val subscribe = observable.compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(t: List<BannerBean>) {
                    mView?.showBanner(t)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    // A failed request still lowers the counter; otherwise the refresh would never
                    // be ended.
                    mRequestStack--
                    requestComple()
                }
            })

        addSubscribe(subscribe)
    }

    /**
     * 获取随机推荐的活动
     */
    override fun getActivitys() {
        mRequestStack++

        val observable = retrofitHelper.getRandomActivitys(
            hashMapOf<String, String>()
                .apply {
                    this["groupId"] = (MyApplication.getApp().userInfo?.grpupId) ?: ""
                    // Always asks for the first page of 12, so the screen shows one fixed-size
                    // random batch rather than a paged list.
                    this["pageSize"] = "12"
                    this["pageNumber"] = "1"
                    this["adId"] = Constants.mCurrentCityId ?: ""
                    this["userId"] = (MyApplication.getApp().userInfo?.userId) ?: ""
                }
        )

        val subscribe = observable.compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<ActivityBean>() {
                override fun onSuccess(t: List<ActivityBean>) {
                    mView?.showActivitys(t)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    mRequestStack--
                    requestComple()
                }
            })

        addSubscribe(subscribe)
    }

    /**
     * 获取相亲活动的信息
     */
    override fun getMatchmakingInfo() {
        mRequestStack++

        val observable = retrofitHelper.getMatchmakingActivityIndex(
            hashMapOf<String, String>()
                .apply {
                    this["groupId"] = (MyApplication.getApp().userInfo?.grpupId) ?: ""
                    this["userId"] = (MyApplication.getApp().userInfo?.userId) ?: ""
                    this["adId"] = Constants.mCurrentCityId ?: ""
                }
        )

        val subscribe = observable.compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<MatchmakingInfoBean>() {
                override fun onSuccess(t: List<MatchmakingInfoBean>) {
                    mView?.showMatchmakingInfo(t)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    mRequestStack--
                    requestComple()
                }
            })

        addSubscribe(subscribe)
    }

    /**
     * 获取活动策划
     */
    override fun getActivitySchemes() {
        mRequestStack++

        val observable = retrofitHelper.getActivityScheme(
            hashMapOf<String, String>()
                .apply {
                    this["groupId"] = (MyApplication.getApp().userInfo?.grpupId) ?: ""
                    this["userId"] = (MyApplication.getApp().userInfo?.userId) ?: ""
                    this["adId"] = Constants.mCurrentCityId ?: ""
                    // Plans here are likewise limited to the first page of 10 items.
                    put("pageNumber", "1")
                    put("pageSize", "10")
                }
        )

        val subscribe = observable.compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<NewsBean>() {
                override fun onSuccess(t: List<NewsBean>) {
                    // Marks each plan as new before the list reaches the view; only items with a
                    // non-empty EFFECTIVE_TIME are checked, and items without one keep whatever
                    // isNew they already had.
                    t.forEachIndexed { _, homeNewsBean ->
                        // 一天内生效且未浏览过的标记为新
                        if (!homeNewsBean?.EFFECTIVE_TIME.isNullOrEmpty())
                            // The window is 24*60*60*1000 = 86,400,000 ms: an item that took
                            // effect 10 hours ago gives 36,000,000 and goes on to the history
                            // check, while one from 30 hours ago gives 108,000,000 and is set not
                            // new. A time in the future gives a negative difference and also
                            // passes.
                            if (TimeUtils.getNowMills() - TimeUtils.string2Millis(
                                    homeNewsBean?.EFFECTIVE_TIME ?: "",
                                    dateTimeFormat
                                ) < 24 * 60 * 60 * 1000
                            ) {
                                // Looks up the local NewsPageHistory table by INFORMATIONID; no
                                // stored row means the item has not been viewed, so isNew becomes
                                // true, and any matching row makes it false.
                                SQLite.select()
                                    .from(NewsPageHistory::class.java)
                                    .where(NewsPageHistory_Table.newsId.`is`(homeNewsBean?.INFORMATIONID ?: ""))
                                    .rx()
                                    .queryList()
                                    .subscribe { modelList ->
                                        homeNewsBean.isNew = modelList.size == 0
                                    }
                            } else
                                homeNewsBean.isNew = false
                    }
                    // The plan list is passed on only after the flag loop has run, and the counter
                    // is then lowered as in the other loaders.
                    mView?.showActivitySchemes(t)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    mRequestStack--
                    requestComple()
                }
            })

        addSubscribe(subscribe)
    }
}
