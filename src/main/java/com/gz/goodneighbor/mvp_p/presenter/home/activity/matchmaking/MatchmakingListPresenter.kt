/*
 * Loads one page of matchmaking users for the list screen and hands the rows or an error message
 * back to the view. getList builds the request parameters in three layers: base paging values,
 * then any caller filters, then an optional nickname search. The call goes to the same user-page
 * endpoint the home presenter uses.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import java.util.HashMap
import javax.inject.Inject

class MatchmakingListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MatchmakingListContract.View>(),
    MatchmakingListContract.Presenter<MatchmakingListContract.View> {


    override fun getList(searchText: String?, map: HashMap<String, String>?, pageNumber: Int) {
        mView?.showLoading()
        // Base parameters go in first. A null userId is sent as an empty string. Numbers are sent
        // as text, so pageNumber 2 becomes "2".
        val tmpMap = hashMapOf(
            "userId" to MyApplication.getApp().userInfo.userId.orEmpty(),
            "pageNumber" to pageNumber.toString(),
            "pageSize" to Constants.PAGE_SIZE.toString()
        )
        // Caller entries overwrite base keys of the same name. For example, a map holding
        // "pageSize" to "5" replaces the default page size.
        map?.let {
            for (item in it.entries) {
                tmpMap[item.key] = item.value
            }
        }
        // The search text is applied last, so it wins over any "ma_nickname" in the map. A null
        // searchText adds nothing, but an empty string is still sent.
        searchText?.let {
            tmpMap["ma_nickname"] = it
        }

        addSubscribe(retrofitHelper.getMiaiUserPage(tmpMap)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver() {
                // complete() runs before showList. The view can end its loading state before it
                // receives the rows.
                override fun onSuccess(t: List<*>) {
                    mView?.complete()
                    mView?.showList(t)
                }

                // Only the message reaches the view; the error code is dropped.
                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }
            }))
    }
}
