/*
 * Injectable presenter for the coupon select contract that adds no behaviour beyond RxPresenter;
 * retrofitHelper is held but never called here.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.order

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mall.order.CouponSelectContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class CouponSelectPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CouponSelectContract.View>(), CouponSelectContract.Presenter<CouponSelectContract.View> {

}
