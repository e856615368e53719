/*
 * Loads the stage list for the signed-in user and group and passes it to the view, showing a
 * loading state first. getStage builds a request map from the application's userInfo and runs
 * retrofitHelper.getDOMAPhaseList through rxSchedulerHelper. It routes the subscriber's onSuccess
 * or onFailure to the view, and then hands the subscription to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAStageBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMAContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DOMAPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
): RxPresenter<DOMAContract.View>(), DOMAContract.Presenter<DOMAContract.View> {

    override fun getStage() {
        mView?.showLoading()
        // A missing userInfo or userId becomes an empty string, not null, so the map always
        // carries both keys.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val grpupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to grpupId)
        val subscription = retrofitHelper.getDOMAPhaseList(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<DOMAStageBean>() {
            override fun onSuccess(list: List<DOMAStageBean>) {
                // complete runs before showStage, so the view leaves its loading state before it
                // gets the list; on failure only error is called, never complete.
                mView?.complete()
                mView?.showStage(list)
            }

            override fun onFailure(code: String, message: String) {
                mView?.error(message)
            }

        })
        addSubscribe(subscription)
    }
}
