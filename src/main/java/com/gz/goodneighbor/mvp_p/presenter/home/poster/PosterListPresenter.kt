/*
 * Requests one page of posters, filtered by category and poster style, for the user's group and
 * current city. Every returned poster is tagged with that style before the page goes to the view.
 * Errors reach the view only as a message through errorListRequest.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.poster

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class PosterListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PostListContract.View>(),
    PostListContract.Presenter<PostListContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, typeId: String, style: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val adId = Constants.mCurrentCityId ?: ""
        // All values are sent as strings. Page number and size are converted here, and a missing
        // user, group or city falls back to an empty string.
        val map = hashMapOf(
            "userId" to userId,
            "groupId" to groupId,
            "adId" to adId,
            "pageNumber" to pageNumber.toString(),
            "pageSize" to pageSize.toString(),
            "posterType" to style,
            "typeId" to typeId
        )
        val subscriber = retrofitHelper.getPostList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<PostBean>() {
                override fun onSuccess(t: List<PostBean>) {
                    // style is sent as posterType and also copied onto each PostBean as an Int, so
                    // it must be a decimal string. For example, "2" gives style 2, while a
                    // non-numeric value throws NumberFormatException here.
                    t.forEach {
                        it.style = style.toInt()
                    }
                    // An empty page is still passed to showList.
                    mView?.showList(t)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })
        addSubscribe(subscriber)
    }

}
