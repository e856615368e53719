/*
 * Pairs a VIP purchase call, which takes a member id and a payment type, and a user info refresh
 * with view callbacks for the Alipay or WeChat payment request result and for a successful user
 * refresh.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.vip

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean

class VipOpenContract {

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**vip开通*/
        fun buyVip(memberId: String, payType: String)

        /**获取用户信息*/
        fun getUserInfo(newVipLevel: Int)
    }

    interface View : BaseContract.BaseView {
        /**支付宝支付请求结果*/
        fun getAlipayRequestResult(aliPayBean: AliPayBean)

        /**微信支付请求结果*/
        fun getWxPayRequstResult(wxPayBean: WeChatPayBean)

        /**获取用户信息成功*/
        fun getUserInfoSuccess()
    }
}
