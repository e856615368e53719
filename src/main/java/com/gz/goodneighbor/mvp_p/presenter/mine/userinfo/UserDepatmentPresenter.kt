/*
 * Asks once for the department list of the signed-in user's group, and passes the list or the
 * error message to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.DepatmentBean
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserDepatmentContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * The departments of the user's group (user/getDepartmentListByGroupId), in one unpaged list.
 */
class UserDepatmentPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<UserDepatmentContract.View>(),
    UserDepatmentContract.Presenter<UserDepatmentContract.View> {

    override fun getDepatmentList() {
        // Both ids fall back to empty strings when no user info is cached, so the request is still
        // sent.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: "")
        )
        addSubscribe(retrofitHelper.getDepatmentList(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<DepatmentBean>() {
            override fun onSuccess(t: List<DepatmentBean>) {
                mView?.showDepatmentList(t)
            }

            // Only the message reaches the view's list error handler, and the code is dropped
            // without a toast.
            override fun onFailure(code: String, message: String) {
                mView?.errorListRequest(message)
            }
        }))
    }
}
