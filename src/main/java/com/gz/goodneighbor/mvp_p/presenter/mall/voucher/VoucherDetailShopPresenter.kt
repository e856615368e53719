/*
 * Fetches voucher shop detail for one category id and passes it to the attached view. The request
 * map is built from the current user's info and sent through the injected RetrofitHelper on
 * rxSchedulerHelper's schedulers. The result reaches the view either as complete plus showDetail,
 * or as a toast plus error.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherDetailShopContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class VoucherDetailShopPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<VoucherDetailShopContract.View>(),
        VoucherDetailShopContract.Presenter<VoucherDetailShopContract.View> {
    override fun getTabs(id: String) {
        mView?.showLoading()
        // Missing user fields are sent as empty strings rather than left out, so all three keys
        // are always present.
        val map = hashMapOf<String, Any>(
                Pair("userId", MyApplication.getApp().userInfo?.userId ?: ""),
                Pair("groupId", MyApplication.getApp().userInfo?.grpupId ?: ""),
                Pair("cid", id)
        )
        // Role levels up to 2 also send the union id
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2)
            // A missing user or role counts as level 0 and still adds unionid, sent empty when
            // absent.
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        addSubscribe(retrofitHelper.getShopDetail(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<VoucherShopDetailBean>() {

                    override fun onSuccess(t: VoucherShopDetailBean) {
                        mView?.complete()
                        mView?.showDetail(t)
                    }

                    // Failure skips complete; after the toast, the view only gets error with the
                    // message.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code,message)
                        mView?.error(message)
                    }
                }))
    }
}
