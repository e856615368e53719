/*
 * Asks the server once for the VIP introduction of one module code and hands the bean, or the
 * error message, to the view, with a progress dialog open while the request runs.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.vip

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.vip.VipIntroduceBean
import com.gz.goodneighbor.mvp_p.contract.app.vip.VipIntroduceContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class VipIntroducePresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<VipIntroduceContract.View>(), VipIntroduceContract.Presenter<VipIntroduceContract.View> {
    val retrofitHelper = retrofitHelper

    /**
     * Loads the VIP introduction of the module named by code.
     */
    override fun getInfo(code: String) {
        // Both onSuccess and onFailure close this dialog before the view gets its result.
        mView?.showProgressDialog("获取中...")
        // The code is the only parameter, e.g. getInfo("abc") sends {code=abc}.
        val hashMap = hashMapOf("code" to code)
        val disposable = retrofitHelper.getVipIntroduce(hashMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<VipIntroduceBean>() {
                    override fun onSuccess(t: VipIntroduceBean) {
                        mView?.hideProgressDialog()
                        mView?.showInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // Only the message reaches the view, and the code is dropped.
                        mView?.getInfoError(message)
                    }
                })
        addSubscribe(disposable)
    }
}
