/*
 * Fetches two tag lists for the matchmaking search screen; each request carries only the userId.
 * Hot search tags come from one endpoint, and search tags come from the expect-list endpoint. The
 * two calls give different feedback: hot tags use a progress dialog and a toast on failure, while
 * search tags use the view's loading, complete and error states. They share only the injected
 * helper, so they can run in any order or at the same time.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingSearchContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MatchmakingSearchPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchmakingSearchContract.View>(),
    MatchmakingSearchContract.Presenter<MatchmakingSearchContract.View> {


    override fun getHotSearchTag() {
        // The dialog opened here is closed in both callbacks below, so it never stays open after a
        // response.
        mView?.showProgressDialog("加载中...")
        val map = hashMapOf("userId" to MyApplication.getApp().userInfo.userId.orEmpty())
        addSubscribe(retrofitHelper.getMiaiHotSearchTag(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver() {
                // The list is passed through unchanged, and any conversion of its elements is left
                // to the view.
                override fun onSuccess(t: List<*>) {
                    mView?.hideProgressDialog()
                    mView?.showHotSearchTag(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    // Failures show a toast with both code and message, not a view error state.
                    ToastUtils.showMessage(code, message)
                }
            }))
    }

    override fun getSearchTag() {
        // Here the view's own loading indicator is used instead of a dialog.
        mView?.showLoading()
        val map = hashMapOf("userId" to MyApplication.getApp().userInfo.userId.orEmpty())
        addSubscribe(retrofitHelper.getExpectList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver() {
                override fun onSuccess(t: List<*>) {
                    mView?.complete()
                    mView?.showSearchTag(t)
                }

                override fun onFailure(code: String, message: String) {
                    // Only the message is passed on, and the error code is discarded.
                    mView?.error(message)
                }
            }))
    }
}
