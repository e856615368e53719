/*
 * Fetches one page of record beans for the current user and a given month and hands them to the
 * view. getList builds the request map, sends it through retrofitHelper.getDOMARecord with
 * rxSchedulerHelper, and maps onSuccess to showList and onFailure to errorListRequest. No loading
 * indicator is shown here, and the caller chooses the page.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMARecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class DOMARecordPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
): RxPresenter<DOMARecordContract.View>(), DOMARecordContract.Presenter<DOMARecordContract.View> {


    override fun getList(date:String, pageNumber: Int, pageSize: Int) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        // Paging numbers go out as decimal strings, so page 2 of size 10 becomes "2" and "10".
        // date is sent unchanged under monthStr, and a missing userId becomes an empty string.
        val map = hashMapOf<String, Any>("userId" to userId, "pageNumber" to pageNumber.toString(), "pageSize" to pageSize.toString(), "monthStr" to date)

        val subscription = retrofitHelper.getDOMARecord(map).compose(rxSchedulerHelper()).subscribeWith(object : BasePageListSubscriver<DOMARecordBean>() {
            override fun onSuccess(list: List<DOMARecordBean>) {
                mView?.showList(list)
            }

            override fun onFailure(code: String, message: String) {
                mView?.errorListRequest(message)
            }

        })
        addSubscribe(subscription)
    }

}
