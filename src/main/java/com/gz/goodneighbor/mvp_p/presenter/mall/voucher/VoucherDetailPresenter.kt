/*
 * Fetches one voucher's detail for the VoucherDetailContract view. getDetail sends userId, groupId
 * and the id under Id, plus unionid when the role level is at most 2. It calls getVoucherDetail
 * and parses the info member of the returned JsonObject into GoodDetailInfo.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class VoucherDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<VoucherDetailContract.View>(), VoucherDetailContract.Presenter<VoucherDetailContract.View> {
    override fun getDetail(id: String) {
        //--------------构建参数集合---------------
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""

        val map: HashMap<String, Any> = hashMapOf("userId" to userId, "groupId" to groupId, "Id" to id)

        // (ROLELLEVEL ?: 0) <= 2 is the effective grouping, so a missing user or role level sends
        // unionid.
        if (MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 <= 2) {
            // 角色等级小于等于2的用户 要提交unionId
            val unionid = MyApplication.getApp().getUserInfo()?.UNIONID ?: ""
            map.put("unionid", unionid)
        }
        //------------------请求服务器 获取结果---------------
        val subscriber = retrofitHelper.getVoucherDetail(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                // Unlike the shop presenter, no progress dialog is shown here. showDetail runs
                // before complete, and an exception from parsing or from either view call is
                // routed to onFailure with the JSON error code.
                override fun onSuccess(t: JsonObject) {
                    try {
                        val asJsonObject = t.getAsJsonObject("info")
                        val info = retrofitHelper.gson.fromJson<GoodDetailInfo>(
                            asJsonObject.toString(),
                            GoodDetailInfo::class.java
                        )
                        mView?.showDetail(info)
                        mView?.complete()
                    } catch (e: Exception) {
                        onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                    }
                }

                // Both server failures and parse failures end here, so the view receives error
                // with the message after the toast.
                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    mView?.error(message)
                }
            })
        addSubscribe(subscriber)
    }


}
