/*
 * Loads two tag sets for the matchmaking search view: hot search tags and the expect-list tag
 * groups. Both send the current user's userId and groupId, empty when the user info is missing.
 * They register their subscriptions with addSubscribe and report to the view through mView. The
 * two loads signal progress in different ways, so each one needs its own view callbacks.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingSearchContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class MatchmakingSearchPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<MatchmakingSearchContract.View>(), MatchmakingSearchContract.Presenter<MatchmakingSearchContract.View> {
    override fun getHotSearchTag() {
        // The hot-tag load uses a progress dialog, not showLoading, so both outcomes below must
        // call hideProgressDialog.
        mView?.showProgressDialog("加载中...")
        val map = hashMapOf("userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""))
        retrofitHelper.getMiaiHotSearchTag(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<MatchmakingSearchBean.MatchmakingSearchTagBean>() {
                    override fun onSuccess(t: List<MatchmakingSearchBean.MatchmakingSearchTagBean>) {
                        mView?.hideProgressDialog()
                        mView?.showHotSearchTag(t)
                    }

                    // A failure is shown as a toast built from the code and message and is not
                    // passed to the view's error callback.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }).run { addSubscribe(this) }
    }

    /**
     * Sends the same request as the other matchmaking presenters: showLoading first, then complete
     * and showSearchTag on success, or error(message) on failure.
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
