/*
 * Loads the header information for the commercial screen from getShops, using the stored user's
 * group and user ids, and passes the result to the view's showHeadInfo.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.commercial

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class CommercialPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommercialContract.View>(), CommercialContract.Presenter<CommercialContract.View> {

    override fun getHeadInfo() {
        // A missing userInfo yields empty ids rather than skipping the request.
        val params = hashMapOf<String, Any>("groupId" to MyApplication.getApp().userInfo?.grpupId.orEmpty(), "userId" to MyApplication.getApp().userInfo?.userId.orEmpty())
        val disposable = retrofitHelper.getShops(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<CommercialHeadBean>() {

                    override fun onSuccess(t: CommercialHeadBean) {
                        mView?.showHeadInfo(t)
                    }

                    // A failure both signals the view through getHeadInfoError, which receives no
                    // message, and shows the server's code and message in a toast.
                    override fun onFailure(code: String, message: String) {
                        mView?.getHeadInfoError()
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

}
