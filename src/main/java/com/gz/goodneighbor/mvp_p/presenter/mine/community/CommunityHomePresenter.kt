/*
 * Drives a community home screen: it loads tip text and the user's community record for display,
 * and sends a certificate picture URL to the server. Every request is keyed by the current user's
 * userId, which is empty when no user info is loaded. Both loading calls start with showLoading
 * and call complete only on success, while failures pass the server message to error.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.community

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty

import javax.inject.Inject

class CommunityHomePresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommunityHomeContract.View>(), CommunityHomeContract.Presenter<CommunityHomeContract.View> {

    override fun getIndexInfo() {
        mView?.showLoading()
        val map = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: "")
        )
        val subscriber = retrofitHelper.getCommunityHomeInfo(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<CommunityIndexTipBean>() {
                    override fun onSuccess(t: CommunityIndexTipBean) {
                        mView?.complete()
                        // ATTR1 and ATTR2 hold CRLF-separated text, so "a" CRLF "b" becomes the
                        // list ["a", "b"]. A null field gives an empty list, but an empty string
                        // still yields one empty entry.
                        val welfareList = (t.ATTR1?.split("\r\n") ?: ArrayList())
                        val obligationList = (t.ATTR2?.split("\r\n") ?: ArrayList())
                        mView?.showWelfares(welfareList)
                        mView?.showObligation(obligationList)
                    }
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * This fetches the same community record as the request-state screen but hands it to
     * showCommunityInfo.
     */
    override fun getCommunityInfo() {
        mView?.showLoading()
        val map = hashMapOf(
                "userId" to (MyApplication.getApp()?.userInfo?.userId?:"")
        )
        val subscriber = retrofitHelper.getCommunityInfo(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserNeighbourhoodBean>() {
                    override fun onSuccess(t: UserNeighbourhoodBean) {
                        mView?.complete()
                        mView?.showCommunityInfo(t)
                    }
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * Sends the certificate picture URL for the given id without showing a loading state. Success
     * changes nothing in the view, and only a failure is reported, through error.
     */
    override fun flushUserCertificatePic(id: String, url: String) {
        val map = hashMapOf(
                "userId" to (MyApplication.getApp()?.userInfo?.userId?:""),
                "id" to id,
                "certificatePic" to url
        )
        val subscriber = retrofitHelper.flushUserCertificatePic(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                    }
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }
}
