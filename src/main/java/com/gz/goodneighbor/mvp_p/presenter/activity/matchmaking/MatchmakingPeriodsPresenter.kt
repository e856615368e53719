/*
 * Loads pages of MatchmakingActivityBean for the user's group and the current adId. On the first
 * page it also tells the view where the first entry with STAUTS "0" sits.
 */
package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingPeriodsContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class MatchmakingPeriodsPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchmakingPeriodsContract.View>(),
    MatchmakingPeriodsContract.Presenter<MatchmakingPeriodsContract.View> {
    /**
     * Note the parameter order: pageSize comes before pageNumber.
     */
    override fun getList(pageSize: Int, pageNumber: Int) {

        val map = hashMapOf<String, String>()

        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        // adId is taken from Constants.mCurrentCityId and is empty when that is null.
        map["adId"] = Constants.mCurrentCityId ?: ""
        map["pageSize"] = pageSize.toString()
        map["pageNumber"] = pageNumber.toString()

        val subscriber = retrofitHelper.getMatchmakingActivity(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<MatchmakingActivityBean>() {
                override fun onSuccess(t: List<MatchmakingActivityBean>) {
                    // The index stays -1 for every page after the first, and also on page 1 when
                    // no entry has STAUTS "0".
                    var index = -1
                    if (pageNumber == 1) {
                        // 第一页中首个状态为 "0" 的条目位置
                        index = (0 until t.size).indexOfFirst {
                            t[it].STAUTS == "0"
                        }
                        // On page 1 the offset (pageNumber - 1) * pageSize is 0, so the index is
                        // unchanged. For example, statuses ["1", "0", "0"] give 1, and no match
                        // keeps -1.
                        index = ((pageNumber - 1) * pageSize + index)
                    }
                    mView?.showList(t, index)

                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })

        addSubscribe(subscriber)

    }
}
