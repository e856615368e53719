/*
 * Loads three parts of the "my client" screen for the signed-in user: a header summary, a filtered
 * page of DatingPeopleBean entries, and the search tags. Each method builds a string map from the
 * user's userId and grpupId, using empty strings when there is no user info. It then calls a
 * RetrofitHelper endpoint, applies rxSchedulerHelper, hands the result to the view and registers
 * the subscriber with addSubscribe. The methods share no state beyond the view and can be called
 * in any order. Each one shows loading first and calls complete only on success.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingMyClientBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchamkingMyClientContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MatchmakingMyClientPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchamkingMyClientContract.View>(), MatchamkingMyClientContract.Presenter<MatchamkingMyClientContract.View> {
    override fun getHead() {
        mView?.showLoading()
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: "")
        )
        //加载头部数据
        val subscriber = retrofitHelper.getMatchmakingMyClientNum(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<MatchmakingMyClientBean>() {
                // On success the loading state is closed before the header data is shown.
                override fun onSuccess(t: MatchmakingMyClientBean) {
                    mView?.complete()
                    mView?.showHead(t)
                }

                // Header failures go to errorListRequest, while the other two methods report
                // through error.
                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })
        addSubscribe(subscriber)
    }

    /**
     * 根据筛选条件加载
     * *filter*  数据筛选
     */
    override fun getList(
        filter: String,
        pageNumber: Int,
        pageSize: Int,
        map: HashMap<String, String>?
    ) {
        mView?.showLoading()

        // The base request sends pageNumber and pageSize as decimal strings and puts filter under
        // the "type" key.
        val requestMap = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "pageNumber" to pageNumber.toString(),
            "pageSize" to pageSize.toString(),
            "type" to filter
        )
        // Extra criteria are copied after the base keys, so a duplicate key replaces the base
        // value. For example, map {"pageSize" to "50"} sends 50 instead of the pageSize argument.
        // A null map adds nothing.
        map?.forEach {
            requestMap[it.key] = it.value
        }

        val subscriber = retrofitHelper.getMatchmakingMyClient(requestMap)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<DatingPeopleBean>() {
                override fun onSuccess(t: List<DatingPeopleBean>) {
                    mView?.complete()
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }

            })
        addSubscribe(subscriber)
    }

    /**
     * 加载查询条件数据
     */
    override fun getSearchTag() {
        mView?.showLoading()
        val map = hashMapOf<String, String>(
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "userId" to (MyApplication.getApp().userInfo?.userId ?: "")
        )
        // Search tags come back as a plain list rather than a page, which is why
        // BaseListSubscriver is used.
        val subscriber = retrofitHelper.getExpectList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<MatchmakingSearchBean>() {
                override fun onSuccess(t: List<MatchmakingSearchBean>) {
                    mView?.complete()
                    mView?.showSearchTag(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }

            })
        addSubscribe(subscriber)
    }
}
