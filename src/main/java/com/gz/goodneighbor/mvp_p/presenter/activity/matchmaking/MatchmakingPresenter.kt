/*
 * Loads the matchmaking screen's data through RetrofitHelper: a page of people, an activity banner
 * and the search tags. Each request carries the current user's userId and groupId from the app's
 * user info, runs through rxSchedulerHelper and is registered with addSubscribe. Results and
 * errors go to the view through mView, which may be null, so every view call is skipped if no view
 * is set. The three loads share no state and can be called in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchamkingContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MatchmakingPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<MatchamkingContract.View>(), MatchamkingContract.Presenter<MatchamkingContract.View> {

    /**
     * The request carries filter as "type" and sends the page numbers as strings, so pageNumber 2
     * and pageSize 10 are sent as "2" and "10".
     */
    override fun getList(filter: String, pageNumber: Int, pageSize: Int, map: HashMap<String, String>?) {
        mView?.showLoading()
        // Missing user info sends empty userId and groupId rather than leaving the keys out.
        val requestMap = hashMapOf("userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""), "pageNumber" to pageNumber.toString(),
                "pageSize" to pageSize.toString(),
                "type" to filter)
        // Extra filter parameters override the defaults
        map?.forEach {
            // A map entry with an existing key replaces it, so passing "type" to "x" in map sends
            // "x" instead of filter.
            requestMap[it.key] = it.value
        }
        retrofitHelper.getMiaiUserPage(requestMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<DatingPeopleBean>() {
                    // complete() is called before showList, so the loading state ends before the
                    // rows are handed over, even when the list is empty.
                    override fun onSuccess(t: List<DatingPeopleBean>) {
                        mView?.complete()
                        mView?.showList(t)
                    }

                    // Only the message reaches the view, and the code is dropped.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                }).run { addSubscribe(this) }
    }

    /**
     * Fetches the activity shown as a banner and hands it to showAdv as a MatchmakingActivityBean.
     */
    override fun getAdv() {
        val map = hashMapOf("userId" to (MyApplication.getApp().userInfo?.userId
                ?: ""), "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""))
        retrofitHelper.getMiaiActivity(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        // Any exception while reading or parsing hides the progress dialog and is
                        // passed to the view's error callback.
                        try {
                            // The "activity" member is turned back into JSON text for Gson to
                            // parse; if the member is missing, get returns null and toString
                            // throws, which the catch below handles.
                            val result = t.get("activity").toString()
                            val advBean: MatchmakingActivityBean = Gson().fromJson(result, MatchmakingActivityBean::class.java)
                            mView?.hideProgressDialog()
                            mView?.showAdv(advBean)
                        } catch (e: Exception) {
                            mView?.hideProgressDialog()
                            mView?.error(e.toString())
                        }

                    }

                    // Unlike the other loads, a failure here shows a toast with both code and
                    // message instead of calling the view's error.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }).run { addSubscribe(this) }
    }


    /**
     * Sends groupId and userId to the expect-list endpoint and passes the returned
     * MatchmakingSearchBean groups to showSearchTag.
     */
    override fun getSearchTag() {
        mView?.showLoading()
        val map = hashMapOf("groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""))

        retrofitHelper.getExpectList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<MatchmakingSearchBean>() {
                    override fun onSuccess(t: List<MatchmakingSearchBean>) {
                        mView?.complete()
                        mView?.showSearchTag(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                }).run { addSubscribe(this) }
    }

}
