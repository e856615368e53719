/*
 * Backs the search start screen. It keeps the app-search history in a DBFlow table and fetches the
 * list of search types from the server. getHistory reads the history rows of the app-search type
 * and hands them to the view. saveToHistory and clearHistory then edit the list the caller passes
 * in and make the same inserts and deletions in the database before asking the view to refresh.
 * getSearchType shows loading, requests the types for the current user, and reports success or
 * failure the same way as the other search presenters.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.search

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory_Table
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import javax.inject.Inject

class AppSearchPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<AppSearchContract.View>(), AppSearchContract.Presenter<AppSearchContract.View> {
    /**
     * Rows are ordered by date with ascending set to false, so index 0 holds the most recent
     * search.
     */
    override fun getHistory() {
        (SQLite.select().from(AppSearchHistory::class.java)
                .where(AppSearchHistory_Table.type.`is`(Constants.SEARCH_TYPE_APP_SEARCH))
                .orderBy(AppSearchHistory_Table.date, false)).rx().queryList().subscribe { modelList ->
            mView?.showHistory(modelList)
        }
    }

    override fun saveToHistory(content: String, list: MutableList<AppSearchHistory>) {
        // A repeated search is not stored twice. The first entry with the same content is removed
        // from the list and the database, and the new entry then goes to the front.
        list.find { it.content == content }?.apply {
            list.remove(this)
            FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(this, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
        }
        val history = AppSearchHistory(content = content, date = TimeUtils.getNowMills(), type = Constants.SEARCH_TYPE_APP_SEARCH)
        FlowManager.getModelAdapter(AppSearchHistory::class.java).save(history, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
        list.add(0, history)
        // The history is capped at 10. For example, with 12 entries after the insert, indices 11
        // and then 10 are deleted from the database and the list. Working backwards keeps removeAt
        // from shifting the indices still to be visited.
        if (list.size > 10) {
            for (count in (list.size - 1) downTo 10) {
                list.get(count).apply {
                    FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(this, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
                }
                list.removeAt(count)
            }
        }
        mView?.apply {
            refreshHistory()
        }
    }

    override fun clearHistory(list: MutableList<AppSearchHistory>) {
        // Walks from the last index down to 0 so each removeAt leaves the lower indices in place.
        // Only the entries in the passed list are deleted from the table.
        for (count in (list.size - 1) downTo 0) {
            list.get(count).apply {
                FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(this, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
            }
            list.removeAt(count)
        }
        mView?.apply {
            refreshHistory()
        }
    }

    override fun getSearchType() {
        mView?.showLoading()
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: "")
        )
        val subscribeWith = retrofitHelper.getAppSearchType(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<SearchTypeBean>() {
                    override fun onSuccess(t: List<SearchTypeBean>) {
                        mView?.apply {
                            complete()
                        }
                        mView?.apply {
                            showSearchType(t)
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
