/*
 * Loads one page of matchmaking users for the authenticated list screen. getList reads the current
 * user's ids, builds a string-only parameter map, and calls getMiaiUserPage with it. The page's
 * items go to showList, while a failure passes only its message to errorListRequest. The
 * Disposable from subscribeWith is handed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAuthedListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 认证列表
 *
 *
 */
class MatchmakingAuthedListPresenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingAuthedListContract.View>(), MatchmakingAuthedListContract.Presenter<MatchmakingAuthedListContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, type: String) {

        val ui = MyApplication.getApp().userInfo
        // Without user info both ids fall back to empty strings, so the request is still sent
        // rather than stopping here.
        val userId = ui?.userId ?: ""
        val groupId = ui?.grpupId ?: ""


        // Every value is sent as a string; for example pageNumber 2 and pageSize 10 become "2" and
        // "10", beside the caller's type unchanged.
        val map = hashMapOf("userId" to userId, "groupId" to groupId,
                "pageNumber" to pageNumber.toString(), "pageSize" to pageSize.toString(), "type" to type )

        // The subscriber's onSuccess gets a List of DatingPeopleBean and onFailure a code and a
        // message; the code is never passed on.
        val dis = retrofitHelper.getMiaiUserPage(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<DatingPeopleBean>() {


                    override fun onSuccess(t: List<DatingPeopleBean>) {

                        mView?.showList(t)


                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }


                })

        addSubscribe(dis)


    }
}
