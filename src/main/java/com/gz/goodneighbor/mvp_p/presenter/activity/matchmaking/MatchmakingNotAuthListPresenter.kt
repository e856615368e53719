/*
 * Fetches one page of DatingPeopleBean entries for the signed-in user from getMiaiUserPage and
 * passes it to the view, sending failures to errorListRequest.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingNotAuthListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MatchmakingNotAuthListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchmakingNotAuthListContract.View>(),
    MatchmakingNotAuthListContract.Presenter<MatchmakingNotAuthListContract.View> {

    /**
     * 加载数据
     */
    override fun getList(pageNumber: Int, pageSize: Int, type: String) {
        // Missing user info gives empty userId and groupId values, and the pageSize value sent is
        // taken from Constants.PAGE_SIZE.
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "pageNumber" to pageNumber.toString(),
            "pageSize" to Constants.PAGE_SIZE.toString()
        )
        val subscriber = retrofitHelper.getMiaiUserPage(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<DatingPeopleBean>() {
                // Unlike the other matchmaking list presenters, no showLoading or complete call
                // brackets this request; the page goes straight to showList.
                override fun onSuccess(t: List<DatingPeopleBean>) {
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })

        addSubscribe(subscriber)
    }
}
