/*
 * Serves the matchmaking home screen with two separate requests that share no state. getList pages
 * users by a type filter and reports through the view's loading, complete and error states. getAdv
 * fetches the activity banner and reads its "activity" field from a raw JSON object. getAdv hides
 * a progress dialog on success and on failure, but it never shows one itself.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchamkingContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MatchmakingPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchamkingContract.View>(),
    MatchamkingContract.Presenter<MatchamkingContract.View> {


    override fun getList(filter: String, pageNumber: Int) {
        mView?.showLoading()
        // Uses the same user-page endpoint as the list screen, with "type" set to the filter. For
        // example, filter "1" on page 3 sends pageNumber "3" and type "1".
        val map = hashMapOf(
            "userId" to MyApplication.getApp().userInfo.userId.orEmpty(),
            "pageNumber" to pageNumber.toString(),
            "pageSize" to Constants.PAGE_SIZE.toString(),
            "type" to filter
        )
        // Unlike getAdv, a failure here reaches the view through error(message), not a toast.
        addSubscribe(retrofitHelper.getMiaiUserPage(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver() {
                override fun onSuccess(t: List<*>) {
                    mView?.complete()
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            }))
    }

    override fun getAdv() {
        val map = hashMapOf("userId" to MyApplication.getApp().userInfo.userId.orEmpty())
        addSubscribe(retrofitHelper.getMiaiActivity(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    try {
                        // The field is turned back into a string and parsed by Gson into the bean.
                        // Any exception in this block is caught, including one from the view
                        // calls.
                        val element = t["activity"]
                        val bean = Gson().fromJson(element.toString(), MatchmakingActivityBean::class.java)
                        mView?.hideProgressDialog()
                        mView?.showAdv(bean)
                    } catch (e: Exception) {
                        // Calls this subscriber's own onFailure with code "-115". A parse failure
                        // therefore hides the dialog and shows a toast, the same as a network
                        // failure.
                        onFailure((-115).toString(), "数据解析失败")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    // The dialog is hidden before the toast, so it never stays open after an
                    // error.
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code, message)
                }
            }))
    }
}
