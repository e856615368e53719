package com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * 匹配列表
 *
 *
 */
class MatchmakingListPresenter @Inject constructor
    (val retrofitHelper: RetrofitHelper)
    : RxPresenter<MatchmakingListContract.View>(), MatchmakingListContract.Presenter<MatchmakingListContract.View> {
    // Shows loading, then builds the request from the user's ids, pageNumber and
    // Constants.PAGE_SIZE, overlays the caller's filter entries and the search text, and calls
    // getMiaiUserPage. On success the view gets complete() and then the list; on failure only
    // error() with the message.
    override fun getList(searchText: String?, map: HashMap<String, String>?, pageNumber: Int) {

        // Loading starts before any request work, so the view is in that state even if building
        // the map or the call fails early.
        mView?.showLoading()

        val ui = MyApplication.getApp().userInfo
        val userId = ui?.userId ?: ""
        val groupId = ui?.grpupId ?: ""


        // Missing user info yields empty userId and groupId rather than aborting the request.
        val requestMap = hashMapOf<String, String>("userId" to userId, "groupId" to groupId,
                "pageNumber" to pageNumber.toString(), "pageSize" to Constants.PAGE_SIZE.toString() )

        // Caller entries are written after the base keys, so a reused key replaces the default;
        // for example {"pageSize" to "5"} sends "5". A null map adds nothing.
        map?.let {
            map.forEach { (key, value) ->
                run {
                    requestMap[key] = value

                }
            }

        }

        // Applied last, so the search text overrides any ma_nickname from the filter map; an empty
        // string is still sent, and only null skips it.
        searchText?.apply {

            requestMap["ma_nickname"] = this
        }

        val dis = retrofitHelper.getMiaiUserPage(requestMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<DatingPeopleBean>() {


                    override fun onSuccess(t: List<DatingPeopleBean>) {


                        // complete() comes before showList, closing the sequence opened by
                        // showLoading().
                        mView?.complete()
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }


                })

        addSubscribe(dis)


    }
}
