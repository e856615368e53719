/*
 * Declares the flow that links a WeChat account: requestWxAccredit yields a code through
 * requestWxAcceditSuccess, getWxToken takes that code, getWxUserInfo takes a WxAccessTokenBean,
 * and bindWx submits its parameters as a HashMap<String, Any>. bindWxSuccess returns the unionid,
 * while bindWxError carries no detail.
 */
package com.gz.goodneighbor.mvp_p.contract.login.wechat

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean

import java.util.HashMap

object WxBindContract{
    interface View: BaseContract.BaseView{
        fun requestWxAcceditSuccess(code: String)
        fun getWxTokenSuccess(unionid: String)
        fun showPartnerDialog(message:String)
        fun bindWxSuccess(unionid:String)
        fun bindWxError()
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        /**
         * 获取微信code
         */
        fun requestWxAccredit()

        /**
         * 获取微信token
         * @param code
         */
        fun getWxToken(code: String)
        /**
         * 获取微信用户信息
         * @param bean
         */
        fun getWxUserInfo(bean: WxAccessTokenBean)
        /**
         * 绑定微信号
         *
         * @param map 参数
         */
        fun bindWx(map: HashMap<String, Any>)
    }
}
