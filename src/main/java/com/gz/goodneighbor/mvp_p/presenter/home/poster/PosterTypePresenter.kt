/*
 * Loads the poster types for the current user, group and city, then pushes them to the attached
 * view. getTypeList builds a request map from the app's stored user info and
 * Constants.mCurrentCityId, and calls RetrofitHelper.getPostType. On success it calls complete and
 * then showTypeList; on failure it calls only error.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.poster

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostTypeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterTypeBean

class PosterTypePresenter  @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PostTypeContract.View>(), PostTypeContract.Presenter<PostTypeContract.View> {


    override fun getTypeList() {
        mView?.showLoading()
        // If the user info or its fields are missing, they fall back to empty strings, so the
        // request is still sent with a blank userId and groupId.
        val userId: String = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId: String = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val adId: String = Constants.mCurrentCityId ?: ""
        // This fixed type identifier is sent unchanged with every call.
        val typeId: String = "cae6d4d147e346dab6e9e9b2e5039507"
        val map = hashMapOf(Pair("userId", userId), Pair("groupId", groupId), Pair("adId", adId), Pair("typeId", typeId))
        addSubscribe(retrofitHelper.getPostType(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<PosterTypeBean>() {
                    override fun onSuccess(t: List<PosterTypeBean>) {
                        mView?.complete()
                        mView?.showTypeList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }

                })
        )
    }
}
