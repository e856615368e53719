/*
 * Loads one page of points conversion records for the logged-in user and a given verifyId. The
 * page goes to the view on success; on failure the view is told and a toast is shown.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.integral

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionRecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionRecordBean
import javax.inject.Inject

class IntegralConversionRecordPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<IntegralConversionRecordContract.View>(), IntegralConversionRecordContract.Presenter<IntegralConversionRecordContract.View> {
    override fun getList(pageNumber: Int, id: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        // Every value is sent as a string. pageSize comes from Constants.PAGE_SIZE and pageNumber
        // is passed through unchanged, so the caller decides where counting starts.
        val map = hashMapOf<String, Any>("userId" to userId,"pageSize" to Constants.PAGE_SIZE.toString(),"pageNumber" to pageNumber.toString(),"verifyId" to id)
        val subscribe = retrofitHelper.getIntegralConversionRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<IntegralConversionRecordBean>() {
                    override fun onSuccess(t: List<IntegralConversionRecordBean>) {
                        mView?.show(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // Every failed page both notifies the view with the message and shows a
                        // toast with the code and message.
                        mView?.errorListRequest(message)
                        ToastUtils.showMessage(code, message)
                    }

                })

        addSubscribe(subscribe)
    }
}
