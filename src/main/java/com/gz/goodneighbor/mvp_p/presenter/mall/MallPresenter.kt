/*
 * Fetches the mall banner ads for the current user and group and shows them in the view. getAdv
 * sends fixed advmold and type values, subscribes through rxSchedulerHelper and registers the
 * subscription with addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mall.MallContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.BannerBean

class MallPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<MallContract.View>(), MallContract.Presenter<MallContract.View> {
    override fun getAdv() {
        val map = HashMap<String, Any>()
        // If there is no user info, groupId and userId are sent as empty strings and the request
        // still goes out.
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        map["type"] = "0"
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        val disposable = retrofitHelper.getAdv(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                    override fun onSuccess(t: List<BannerBean>) {
                        mView?.showAdv(t)
                    }

                    // A failure only raises a toast with the code and message; the view gets no
                    // callback for it.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                });
        addSubscribe(disposable)
    }


}
