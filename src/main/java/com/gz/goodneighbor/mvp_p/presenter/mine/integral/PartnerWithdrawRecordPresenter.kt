/*
 * Fetches one page of the current user's partner withdrawal records and passes the parsed list to
 * the view, or passes an error message on failure. Unlike the withdraw presenters, it shows no
 * loading or progress dialog itself.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.integral

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.integral.PartnerWithDrawRecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.mvp_m.bean.my.integral.PartnerWithdrawRecordBean
import javax.inject.Inject

class PartnerWithdrawRecordPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PartnerWithDrawRecordContract.View>(),
        PartnerWithDrawRecordContract.Presenter<PartnerWithDrawRecordContract.View> {

    override fun getList(pageNumber: Int, pageSize: Int) {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // The page values go out as strings. unionid is read from the same user info as userId and
        // also falls back to an empty string.
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pageSize" to Constants.PAGE_SIZE.toString(),
                "pageNumber" to pageNumber.toString(),
                "unionid" to (MyApplication.getApp().getUserInfo()?.UNIONID ?: "")
        )
        val subscriber = retrofitHelper.getPartnerWithdrawRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<PartnerWithdrawRecordBean>() {
                    // show receives only the list, not the page number, so the view must track
                    // which page it asked for to decide whether to replace or append.
                    override fun onSuccess(t: List<PartnerWithdrawRecordBean>) {
                        mView?.show(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // A failure notifies the view with the message and also toasts the code
                        // and message.
                        mView?.errorListRequest(message)
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }
}
