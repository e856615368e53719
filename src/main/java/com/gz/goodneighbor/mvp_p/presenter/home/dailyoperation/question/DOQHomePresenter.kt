/*
 * Loads the question types and the details of one community, feeding DOQHomeContract.View.
 * getTypes drives the view's loading state: it calls showLoading before the request, then complete
 * and showTypes on success, or error with the message on failure. getCommunityInfo runs separately
 * with no loading state, passing the bean to showCommunityInfo or showing a toast on failure. Both
 * requests send the current user's userId and grpupId, which are empty strings when no user info
 * is loaded.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class DOQHomePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :RxPresenter<DOQHomeContract.View>(),
        DOQHomeContract.Presenter<DOQHomeContract.View>{

    override fun getTypes() {
        mView?.showLoading()
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: "")
        )
        retrofitHelper.getDOQuestionTypes(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<DOQTypeBean>(){
                    // complete runs before showTypes, so the loading state ends before the list is
                    // shown. On failure, complete is never called; only error is.
                    override fun onSuccess(t: List<DOQTypeBean>) {
                        mView?.complete()
                        mView?.showTypes(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
                .also { addSubscribe(it) }
    }

    override fun getCommunityInfo(id: String) {
        // The community is picked by the id argument, sent as utilId, not by the user's own UTILID
        // that the other presenters send as community.
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "utilId" to id,
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: "")
        )
        retrofitHelper.getDOQCommunityInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<DOQCommunityInfoBean>(){
                    override fun onSuccess(t: DOQCommunityInfoBean) {
                        mView?.showCommunityInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
                .also { addSubscribe(it) }
    }
}
