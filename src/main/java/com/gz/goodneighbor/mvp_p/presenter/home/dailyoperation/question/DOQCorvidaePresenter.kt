/*
 * Fetches one page of unanswered questions for the current user and community and passes it to
 * DOQCorvidaeContract.View. The caller supplies the page number and size, so paging state lives
 * with the view. Results arrive through showList as a mutable copy, and failures arrive through
 * errorListRequest with only the message.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQCorvidaeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DOQCorvidaePresenter @Inject constructor(val retrofitHelper: RetrofitHelper):
        RxPresenter<DOQCorvidaeContract.View>(),
        DOQCorvidaeContract.Presenter<DOQCorvidaeContract.View>{



    /**
     * pageSize and pageNumber are sent as strings, so page 2 with size 10 becomes "2" and "10".
     * userId, groupId and community fall back to empty strings when no user info is loaded.
     */
    override fun getList(pageNumber: Int, pageSize: Int) {
        val map = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "pageSize" to pageSize.toString(),
                "pageNumber" to pageNumber.toString(),
                "community" to (MyApplication.getApp().userInfo?.UTILID ?: "")
        )
        retrofitHelper.getDOQNoAnswerQas(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<DOQQaBean>(){
                    override fun onSuccess(t: List<DOQQaBean>) {
                        mView?.showList(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
                .also { addSubscribe(it) }
    }
}
