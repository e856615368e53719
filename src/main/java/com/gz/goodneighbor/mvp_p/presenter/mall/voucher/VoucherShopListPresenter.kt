/*
 * Requests a page of voucher shops, or the detail of a single voucher, over Retrofit and passes
 * the results to the attached view. Both methods build a parameter map from
 * MyApplication.app.userInfo and add "unionid" only when ROLELLEVEL is 2 or lower. Each runs its
 * observable through rxSchedulerHelper and registers the subscription with addSubscribe. Results
 * reach the view only through mView?, so nothing is shown when no view is attached.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherShopListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class VoucherShopListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):
        RxPresenter<VoucherShopListContract.View>(), VoucherShopListContract.Presenter<VoucherShopListContract.View>{

    override fun getVoucherShops(pageNumber: Int,type: String) {
        // Numbers are sent as strings, so pageNumber 3 becomes "3". A missing userId, grpupId or
        // current city id is sent as "".
        val map = hashMapOf<String, Any>(
                Pair("userId", MyApplication.app.userInfo?.userId?:""),
                Pair("pageNumber", "$pageNumber"),
                Pair("pageSize", "${Constants.PAGE_SIZE}"),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""),
                Pair("adId", Constants.mCurrentCityId?:""),
                Pair("menuId", type)
        )
        // A null userInfo or ROLELLEVEL counts as 0 and passes this check, so unionid is added
        // with value "". A level of 3 or higher leaves the key out.
        if((MyApplication.app.userInfo?.ROLELLEVEL?:0) <= 2){
            map["unionid"] = MyApplication.app.userInfo?.UNIONID?:""
        }
        retrofitHelper.getVoucherList(map).compose(rxSchedulerHelper()).subscribeWith(object : BasePageListSubscriver<VoucherShopBean>(){
            override fun onSuccess(t: List<VoucherShopBean>) {
                mView?.showVoucherShop(t)
            }

            override fun onFailure(code: String, message: String) {
                ToastUtils.showMessage(code,message)
                // Besides the toast, the list view gets errorListRequest so it can react to a
                // failed page load. getGoodDetail's failure path has no such view callback.
                mView?.errorListRequest(message)
            }

        }).run { addSubscribe(this) }
    }

    override fun getGoodDetail(id: String) {
        // The dialog is shown before the request starts and is hidden in both onSuccess and
        // onFailure.
        mView?.showProgressDialog("加载中...")
        val map = hashMapOf<String, Any>(
                Pair("userId", MyApplication.app.userInfo?.userId?:""),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""),
                Pair("Id", id))
        if((MyApplication.app.userInfo?.ROLELLEVEL?:0) <= 2){
            map["unionid"] = MyApplication.app.userInfo?.UNIONID?:""
        }
        retrofitHelper.getVoucherDetail(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
            override fun onSuccess(t: JsonObject) {
                mView?.hideProgressDialog()
                try {
                    // Only the "info" member is parsed into GoodDetailInfo. If that member is
                    // missing or not an object, the exception is caught below.
                    val goodDetail = retrofitHelper.gson.fromJson(t.getAsJsonObject("info").toString(),GoodDetailInfo::class.java)
                    mView?.showGoodDetail(goodDetail)
                }catch (e: Exception){
                    // Parse errors go through onFailure, which hides the dialog again and toasts
                    // with the ERROR_CODE_JSON code.
                    onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                }
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code,message)
            }

        }).run { addSubscribe(this) }
    }
}
