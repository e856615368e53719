/*
 * Fetches one page of coupons (TicketBean) that can apply to a goods purchase and passes them to
 * the view. getCoupons builds a flat request map, sends it through retrofitHelper on the
 * schedulers from rxSchedulerHelper, and a BasePageListSubscriver routes the result: the list goes
 * to showCoupons, a failure goes to a toast plus errorListRequest. The disposable is registered
 * with addSubscribe so RxPresenter tracks it.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.order

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.order.CouponFragmentSelectContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils

import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import javax.inject.Inject

class CouponFragmentSelectPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CouponFragmentSelectContract.View>(), CouponFragmentSelectContract.Presenter<CouponFragmentSelectContract.View> {
    override fun getCoupons(id: String, type: String, convert: Int, cardType: String, total: Double, nubmer: Int) {
        // If user info is null, userId falls back to an empty string and the request is still
        // sent.
        val userId = MyApplication.getApp().getUserInfo()?.userId?:""
        // Numeric arguments are sent as strings; nubmer is the page index and the page size comes
        // from Constants.PAGE_SIZE, so nubmer 2 gives pageNumber "2".
        val map = hashMapOf<String, Any>("userId" to userId,"pageNumber" to nubmer.toString(),"pageSize" to Constants.PAGE_SIZE.toString(),"goodsId" to id
                ,"goodsOkOrNo" to type,"convert" to convert.toString(),"cardType" to cardType,"total" to total.toString())
        val disposable = retrofitHelper.getGoodsCardVoucherList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<TicketBean>() {
                    override fun onSuccess(t: List<TicketBean>) {
                        mView?.showCoupons(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(disposable)
    }
}
