/*
 * Loads one page of activity plans for a list screen and passes it to the view's showScheme, with
 * the page size and page number chosen by the caller. Before the list is shown, each item whose
 * EFFECTIVE_TIME falls within the last 24 hours is flagged new unless the local view history
 * already holds its id, and older items are flagged not new. Failures go to the view's
 * errorListRequest with the server message instead of a toast. There is no request counter, so
 * each call stands alone.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table
import com.gz.goodneighbor.mvp_p.contract.activity.ActivitySchemeListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.text.SimpleDateFormat
import javax.inject.Inject

class ActivitySchemeListPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
) : RxPresenter<ActivitySchemeListContract.View>(),
    ActivitySchemeListContract.Presenter<ActivitySchemeListContract.View> {

    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Query parameters match the home screen's plan request except that paging comes from the
     * arguments, e.g. getScheme(10, 2) sends pageSize 10 and pageNumber 2; missing user or city
     * values are sent as empty strings.
     */
    override fun getScheme(pageSize: Int, pageNumber: Int) {
        val observable = retrofitHelper.getActivityScheme(
            hashMapOf<String, String>()
                .apply {
                    this["groupId"] = (MyApplication.getApp().userInfo?.grpupId) ?: ""
                    this["userId"] = (MyApplication.getApp().userInfo?.userId) ?: ""
                    this["adId"] = Constants.mCurrentCityId ?: ""
                    put("pageNumber", pageNumber.toString())
                    put("pageSize", pageSize.toString())
                }
        )

        val subscribe = observable.compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<NewsBean>() {
                override fun onSuccess(t: List<NewsBean>) {
                    t.forEachIndexed { _, homeNewsBean ->
                        // 一天内生效且未浏览过的标记为新
                        if (!homeNewsBean?.EFFECTIVE_TIME.isNullOrEmpty())
                            // Same 86,400,000 ms window as the home screen; an empty
                            // EFFECTIVE_TIME skips both branches and leaves isNew unchanged.
                            if (TimeUtils.getNowMills() - TimeUtils.string2Millis(
                                    homeNewsBean?.EFFECTIVE_TIME ?: "",
                                    dateTimeFormat
                                ) < 24 * 60 * 60 * 1000
                            ) {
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
                    mView?.showScheme(t)
                }

                override fun onFailure(code: String, message: String) {
                    // Only the message reaches the view; the error code is dropped here.
                    mView?.errorListRequest(message)
                }
            })

        addSubscribe(subscribe)
    }
}
