/*
 * Declares robot payment: getPayInfo loads a RobotPayInfoBean by id, and pay leads to either a
 * WeChat or an Alipay request bean reaching the view.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotPayInfoBean
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean

class RobotPayContract {
    interface View : BaseContract.BaseView {
        fun showPayInfo(bean: RobotPayInfoBean)
        fun getWxPayRequstResult(bean: WeChatPayBean)
        fun getAlipayRequestResult(bean: AliPayBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getPayInfo(id: String)
        /**
         * botId, orderId and groupId default to null, so callers can omit them; overriding
         * implementations inherit these defaults.
         */
        fun pay(
            goodsId: String, payType: String, ip: String, botId: String? = null, orderId: String? = null,
            groupId: String? = null
        )
    }
}
