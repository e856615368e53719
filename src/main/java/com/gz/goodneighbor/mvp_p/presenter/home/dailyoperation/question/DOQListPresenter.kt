/*
 * Drives a question list screen and its search history. Each request merges the logged-in user's
 * ids, paging and optional filters into one map, sends it through RetrofitHelper, and routes the
 * results or error message to the view. Network subscriptions are registered with addSubscribe so
 * the RxPresenter base tracks them. Search history lives in the AppSearchHistory table under the
 * daily-question search type. saveToHistory and clearHistory change both the database rows and the
 * caller's in-memory list, then ask the view to refresh.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory_Table
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import javax.inject.Inject

class DOQListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DOQListContract.View>(),
    DOQListContract.Presenter<DOQListContract.View> {

    override fun getList(type:String,pageNumber: Int, pageSize: Int, typeId: String?, community: String?) {
        // userId and groupId fall back to empty strings when no user info is loaded. Paging values
        // are sent as strings, so page 2 with size 20 becomes "2" and "20".
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "pageSize" to "$pageSize",
            "pageNumber" to "$pageNumber"
        )
        // Each filter is added only when it is non-null and non-empty, so a blank typeId or
        // community leaves that key out of the request.
        if (!typeId.isNullOrEmpty()) {
            map["classificationId"] = typeId!!
        }
        if (!community.isNullOrEmpty()) {
            map["community"] = community!!
        }
        // type is always sent, unlike the optional filters above.
        map["type"] = type
        val subriber = retrofitHelper.getDOQuestionList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<DOQQaBean>() {
                override fun onSuccess(t: List<DOQQaBean>) {
                    mView?.showList(t)
                }

                // Only the message reaches the view; the failure code is not passed on.
                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }
            })
        addSubscribe(subriber)
    }


    /**
     * Builds the same base map as getList but calls the user's-own-questions endpoint, with
     * optional keyword and questionStatus filters and no type key.
     */
    override fun getMyList(pageNumber: Int, pageSize: Int, typeId: String?, keyword: String?,status:String?) {
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "pageSize" to "$pageSize",
            "pageNumber" to "$pageNumber"
        )

        if (!typeId.isNullOrEmpty()) {
            map["classificationId"] = typeId!!
        }
        if (!keyword.isNullOrEmpty()) {
            map["keyword"] = keyword!!
        }
        if (!status.isNullOrEmpty()) {
            map["questionStatus"] = status!!
        }
        val subriber = retrofitHelper.getDOQMyQas(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<DOQQaBean>() {
                override fun onSuccess(t: List<DOQQaBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }
            })
        addSubscribe(subriber)
    }

    /**
     * Queries only history rows of the daily-question type, ordered by date descending so the
     * newest entry comes first.
     */
    override fun getHistory() {
        (SQLite.select()
            .from(AppSearchHistory::class.java)
            .where(AppSearchHistory_Table.type.`is`(Constants.SEARCH_TYPE_DAILY_QUESTION))
            .orderBy(AppSearchHistory_Table.date, false)).rx().queryList()
            .subscribe {
                mView?.showHistory(it)
            }
    }

    override fun saveToHistory(
        content: String,
        list:MutableList<AppSearchHistory>
    ) {
        // An existing entry with the same content is removed from the list and the database, so
        // searching a term again moves it to the top instead of duplicating it.
        var clickModel: AppSearchHistory? = list.firstOrNull {
            it.content == content
        }
        if (clickModel != null) {
            list.remove(clickModel)
            FlowManager.getModelAdapter(AppSearchHistory::class.java)
                .delete(clickModel, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
        }
        // date is the current time in milliseconds, which is the column getHistory sorts by.
        val model = AppSearchHistory(
            content = content, date = TimeUtils.getNowMills(), type = Constants.SEARCH_TYPE_DAILY_QUESTION
        )
        FlowManager.getModelAdapter(AppSearchHistory::class.java)
            .save(model, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
        // Inserting at index 0 keeps the list in the same newest-first order as getHistory.
        list.add(0, model)
        // Caps history at 10 entries by deleting every row from index 10 onward from both the
        // database and the list. It walks from the end so removeAt never shifts an index still to
        // be visited. For example, a size of 11 removes only index 10.
        if (list.size > 10) {
            for (i in list.size-1 downTo 10){
                val history = list[i]
                FlowManager.getModelAdapter(AppSearchHistory::class.java)
                    .delete(history, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
                list.removeAt(i)
            }
        }
        mView?.refreshHistory()
    }

    override fun clearHistory(list:MutableList<AppSearchHistory>) {
        // Walks backwards so each removeAt leaves the indices still to visit unchanged. Only rows
        // present in the passed list are deleted.
        for (i in list.size-1 downTo 0){
            val history = list[i]
            FlowManager.getModelAdapter(AppSearchHistory::class.java)
                .delete(history, FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
            list.removeAt(i)
        }
        mView?.refreshHistory()
    }

    override fun deleteQa(id: String) {
        // The progress dialog is hidden on both the success and failure paths.
        mView?.showProgressDialog("提交中...")
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "id" to id
        )
        val subriber = retrofitHelper.delDOQQa(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) {
                    mView?.hideProgressDialog()
                    mView?.deleteSuccess()
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    // Failures are shown as a toast with the code and message rather than through
                    // a view callback.
                    ToastUtils.showMessage(code,message)
                }

            })
        addSubscribe(subriber)
    }
}
