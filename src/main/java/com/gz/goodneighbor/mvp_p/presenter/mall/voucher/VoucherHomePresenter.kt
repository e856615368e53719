/*
 * Presenter for the voucher home screen: each request method builds a parameter map from the
 * logged-in user's info and the location and city globals in Constants, calls one RetrofitHelper
 * endpoint through rxSchedulerHelper, and hands the parsed result or error to the nullable mView.
 * Network subscriptions go through addSubscribe. Search history lives in the local DBFlow
 * AppSearchHistory table, filtered by the voucher search type. The save and clear methods change
 * both the database rows and the MutableList the caller passes in, then ask the view to refresh,
 * so the view is expected to display that same list.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory_Table
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class VoucherHomePresenter @Inject constructor(
        val retrofitHelper: RetrofitHelper) :
        RxPresenter<VoucherHomeContract.View>(), VoucherHomeContract.Presenter<VoucherHomeContract.View> {


    /**
     * Sends latitude and longitude only after a successful location fix, and adId only when a city
     * id is set, so the server can receive a map without them.
     */
    override fun getFilter() {
        val publicMap = HashMap<String, Any>().apply {
            put("userId", MyApplication.getApp().userInfo?.userId ?: "")
            put("goodsMenuId", "013087795197496bbf963d97f19a8509")
            put("type", "2")
            put("groupId", MyApplication.getApp().userInfo?.grpupId ?: "")
            if (Constants.mIsLocationSuccess) {
                // A null LONGITUDE or LATITUDE is sent as an empty string rather than leaving the
                // key out.
                put("longitude", Constants.mCurrentLocation?.LONGITUDE?.toString() ?: "")
                put("latitude", Constants.mCurrentLocation?.LATITUDE?.toString() ?: "")
            }
            if (!Constants.mCurrentCityId.isNullOrEmpty()) {
                put("adId", Constants.mCurrentCityId ?: "")
            }
            //其余参数
            val userRoleLevel = MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0
            // With no user info, ROLELLEVEL falls back to 0, so 0 <= 2 and unionid is still added,
            // as an empty string.
            if (userRoleLevel <= 2) {
                put("unionid", MyApplication.getApp().userInfo?.UNIONID ?: "")
            }
        }
        addSubscribe(
                retrofitHelper.getMallFilterMenu(map = publicMap)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                            // The filter data sits under the "jsonO" key. A missing key or a Gson
                            // error is caught here and only shown as a toast, so showFilter is not
                            // called.
                            override fun onSuccess(t: JsonObject) {
                                try {
                                    val json = t.getAsJsonObject("jsonO")
                                    val filterBean = retrofitHelper.gson.fromJson<FilterBean>(json.toString(), FilterBean::class.java)
                                    mView?.showFilter(filterBean)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                                }
                            }

                            override fun onFailure(code: String, message: String) {
                                ToastUtils.showMessage(code, message)
                            }
                        })
        )

    }

    /**
     * isShowLoading picks the view callbacks. When it is true, the result goes through
     * showLoading, then complete or error. When it is false, only showVoucherList or
     * errorListRequest runs.
     */
    override fun getVoucherList(pageNumber: Int, pageSize: Int, goodMenuId: String, businessCircleId: String, sorting: String, keyword: String, isShowLoading: Boolean) {
        if (isShowLoading) {
            mView?.showLoading()
        }

        //参数数组
        val publicMap = HashMap<String, Any>().apply {
            put("userId", MyApplication.getApp().userInfo?.userId ?: "")
            put("pageNumber", pageNumber.toString())
            put("pageSize", Constants.PAGE_SIZE.toString())
            put("groupId", MyApplication.getApp().userInfo?.grpupId ?: "")
            put("keyword", keyword)
            put("sorting", sorting)
            put("goodsMenuId", goodMenuId)
            put("businessCircleId", businessCircleId)
            // Unlike getFilter, adId is always sent here, as an empty string when no city is set.
            put("adId", Constants.mCurrentCityId ?: "")

            //其余参数
            val userRoleLevel = MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0
            if (userRoleLevel <= 2) {
                put("unionid", MyApplication.getApp().userInfo?.UNIONID ?: "")
            }
        }
        addSubscribe(
                retrofitHelper.getVoucherList(map = publicMap)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BasePageListSubscriver<VoucherShopBean>() {
                            override fun onSuccess(list: List<VoucherShopBean>) {
                                // The list is passed on even when it is empty. Deciding between an
                                // empty page and the end of the list is left to the view.
                                mView?.showVoucherList(list)
                                if(isShowLoading){
                                    mView?.complete()
                                }
                            }

                            // The toast appears on both paths. Only the view callback depends on
                            // isShowLoading.
                            override fun onFailure(code: String, message: String) {
                                ToastUtils.showMessage(code, message)
                                if (isShowLoading) {
                                    mView?.error(message)
                                } else {
                                    mView?.errorListRequest(message)
                                }
                            }
                        })
        )
    }

    /**
     * The progress dialog shown here is hidden on every outcome: on success, on a network failure,
     * and on a parse failure through onFailure.
     */
    override fun getGoodDetail(id: String) {
        mView?.showProgressDialog("加载中...")
        //参数数组
        val publicMap = HashMap<String, Any>().apply {
            put("userId", MyApplication.getApp().userInfo?.userId ?: "")
            put("groupId", MyApplication.getApp().userInfo?.grpupId ?: "")
            put("Id", id)

            //其余参数
            val userRoleLevel = MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0
            if (userRoleLevel <= 2) {
                put("unionid", MyApplication.getApp().userInfo?.UNIONID ?: "")
            }

        }
        addSubscribe(
                retrofitHelper.getVoucherDetail(map = publicMap)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                            override fun onSuccess(t: JsonObject) {
                                mView?.hideProgressDialog()
                                try {
                                    // The detail payload sits under the "info" key. A missing key
                                    // or bad JSON throws, and the catch handles it.
                                    val json = t.getAsJsonObject("info")
                                    val info = retrofitHelper.gson.fromJson<GoodDetailInfo>(json.toString(), GoodDetailInfo::class.java)
                                    mView?.showGoodDetail(info)
                                } catch (e: Exception) {
                                    // Sends parse errors through the same onFailure path as
                                    // network errors, so the dialog is hidden and a toast is shown
                                    // either way.
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                                }

                            }

                            override fun onFailure(code: String, message: String) {
                                mView?.hideProgressDialog()
                                ToastUtils.showMessage(code, message)
                            }
                        })
        )
    }

    /**
     * Reads only voucher-type history, newest first (orderBy date with ascending false), through
     * DBFlow's rx query. The list goes straight to showHistory.
     */
    override fun getHistory() {
        SQLite.select().from(AppSearchHistory::class.java)
                .where(AppSearchHistory_Table.type.`is`(Constants.SEARCH_TYPE_VOUCHER_SEARCH))
                .orderBy(AppSearchHistory_Table.date, false)
                .rx()
                .queryList()
                .subscribe {
                    mView?.showHistory(it)
                }
    }

    /**
     * Moves a repeated search to the front and keeps at most 10 entries. For example, with 10
     * saved entries and new content, the insert makes 11, and the trim loop runs once for index
     * 10, deleting the oldest row from both the database and the list.
     */
    override fun saveToHistory(content: String, list: MutableList<AppSearchHistory>) {
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            list.firstOrNull { it.content == content }?.let {
                list.remove(it)
                FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java).let { db ->
                    FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(it, db)
                }
            }
            // A new row with the current time is saved, not the old one updated, so the date
            // ordering in getHistory puts it first.
            val item = AppSearchHistory(content = content, date = TimeUtils.getNowMills(), type = Constants.SEARCH_TYPE_VOUCHER_SEARCH).apply {
                FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java).let { db ->
                    FlowManager.getModelAdapter(AppSearchHistory::class.java).save(this, db)
                }
            }
            // Inserting at index 0 keeps the in-memory list in the same newest-first order that
            // getHistory returns.
            list.add(0, item)
            if (list.size > 10) {
                //删除索引10之后的数据
                for (index in list.size - 1 downTo 10) {
                    list[index].let { delete ->
                        FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java).let { db ->
                            FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(delete, db)
                        }
                        list.removeAt(index)
                    }
                }
            }
            // A single true is emitted only to trigger the refresh. The subscriber ignores the
            // value.
            emitter.onNext(true)
        }).compose(rxSchedulerHelper2()).subscribe {
            mView?.refreshHistory()
        }
    }

    override fun clearHistory(list: MutableList<AppSearchHistory>) {
        // Deletes each row from the database and from the list, back to front, on the calling
        // thread. An empty list skips the loop but still triggers refreshHistory.
        for (index in list.size - 1 downTo 0) {
            list[index].let {
                FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java).let { db ->
                    FlowManager.getModelAdapter(AppSearchHistory::class.java).delete(it, db)
                }
                list.removeAt(index)
            }
        }
        mView?.refreshHistory()
    }
}
