/*
 * Loads the search tag groups for the matchmaking filter view. It sends the current user's groupId
 * and userId, missing values as empty strings, to the expect-list endpoint and hands the result to
 * the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingSearchFilterContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MatchmakingSearchFilterPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<MatchmakingSearchFilterContract.View>(), MatchmakingSearchFilterContract.Presenter<MatchmakingSearchFilterContract.View> {

    /**
     * showLoading is closed by complete() on success; on failure only error(message) is called,
     * and the code is dropped.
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
