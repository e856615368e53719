/*
 * Handles buying a VIP package and refreshing the user afterwards. buyVip sends the chosen package
 * and pay type, then parses the raw JSON reply into an Alipay or WeChat pay bean depending on that
 * same type. getUserInfo reloads the user and replaces the global user object held by
 * MyApplication. It then forces the VIP level to the value the caller passes in. A locally stored
 * purchase flag can override that level again.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.vip

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.mine.vip.VipOpenContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class VipOpenPresenter  @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<VipOpenContract.View>(), VipOpenContract.Presenter<VipOpenContract.View> {
    /**
     * The type string does two jobs: it is sent as payType, and it also picks which bean the reply
     * is parsed into.
     */
    override fun buyVip(id: String, type: String) {
        mView?.showProgressDialog("购买中...")
        val map = hashMapOf<String, String>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "vipMembershipPackageId" to id,
            "payType" to type
        )
        addSubscribe(retrofitHelper.buyVIp(map).compose(rxSchedulerHelper()).subscribeWith(object :
            BaseMapSubscriber<JsonObject>() {
            override fun onSuccess(t: JsonObject) {
                mView?.hideProgressDialog()
                // Only "4" and "2" are handled; for any other type the dialog closes but the view
                // receives nothing.
                when (type) {
                    "4" -> {
                        // The JsonObject is turned back into a string and re-read with the shared
                        // gson, so field mapping follows AliPayBean's own declarations.
                        val data = retrofitHelper.gson.fromJson(t.toString(), AliPayBean::class.java)
                        mView?.getAlipayRequestResult(data)
                    }
                    "2" -> {
                        val data = retrofitHelper.gson.fromJson(t.toString(), WeChatPayBean::class.java)
                        mView?.getWxPayRequstResult(data)
                    }
                }
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }))
    }

    override fun getUserInfo(newVipLevel:Int) {
        mView?.showProgressDialog("信息确认中...")
        val map = hashMapOf<String, String>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: "")
        )
        addSubscribe(retrofitHelper.getUserInfo(map).compose(rxSchedulerHelper()).subscribeWith(object :
            BaseObjectSubscriber<JsonObject>() {
            override fun onSuccess(t: JsonObject) {
                // Any exception while reading "userInfo" or updating the user is sent to onFailure
                // with code "-115".
                try {
                    val data = t.get("userInfo")
                    val bean = retrofitHelper.gson.fromJson(data.toString(), UserInfo::class.java)

                    // The caller's level always wins: for example, a server level of 1 with
                    // newVipLevel 4 stores 4.
                    if (bean.ROLELLEVEL != newVipLevel) {
                        bean.ROLELLEVEL = newVipLevel
                    }
                    // The global object is swapped before the flag check, so the overrides below
                    // apply to the new bean.
                    MyApplication.getApp().userInfo = bean

                    // 本地记录了VIP购买时,使用本地保存的VIP等级和到期时间
                 if (SpConstants.is_pay_vip){
                     LogUtils.d("修改vip等级")
                     MyApplication.getApp().userInfo?.ROLELLEVEL = 4
                     MyApplication.getApp().userInfo?.VIPMATURITYTIME = SpConstants.is_pay_vip_time
                 }
                    mView?.hideProgressDialog()
                    mView?.getUserInfoSuccess()
                } catch (e: Exception) {
                    // The dialog is hidden here because onFailure itself only shows a toast.
                    mView?.hideProgressDialog()
                    onFailure("-115", "数据解析失败")
                }
            }

            override fun onFailure(code: String, message: String) {
                ToastUtils.showMessage(code, message)
            }
        }))
    }
}
