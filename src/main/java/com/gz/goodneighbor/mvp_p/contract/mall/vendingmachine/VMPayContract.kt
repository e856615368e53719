/*
 * Lays out order payment: the View carries success and error callbacks for a password payment,
 * result callbacks for WeChat and Alipay requests, and two navigation callbacks, toPayPsdActivity
 * and toPayFragment. The presenter issues the matching requests, each keyed by an order id, except
 * getIsHavePayPwd, which takes no arguments.
 */
package com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean

class VMPayContract {
    interface View : BaseContract.BaseView {
        fun vmPaySuccess()
        fun vmPayError(msg:String)
        fun getWxpayResult(bean: WeChatPayBean)

        fun getAliPayResult(bean: AliPayBean)
        fun toPayPsdActivity()
        fun toPayFragment()

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun payForIntegral(orderId: String, payPwd: String)
        fun getWxPayRequest(orderId: String, type: String)
        fun getAliPayRequest(orderId: String, type: String)
        fun getIsHavePayPwd()

    }
}
