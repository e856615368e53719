/*
 * Loads the data behind a shop screen: the shop's detail, one good's detail, and a combined list
 * of nearby goods and voucher shops. Each method builds a parameter map from the logged-in user
 * held by MyApplication and adds unionid when the user's role level is at most 2. It then calls
 * RetrofitHelper, applies rxSchedulerHelper and hands the subscription to addSubscribe. Results
 * and failures go back through mView, which is nullable, so view calls are skipped when no view is
 * attached. The methods share no state beyond the injected retrofitHelper.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.voucher

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.ShopVoucherAndGoodsBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucheShopAndGoodBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.ShopDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class ShopDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter<ShopDetailContract.View> {
    /**
     * Sends the id under the key cid and the response is typed as VoucherShopDetailBean. On
     * success, complete is called before showDetail.
     */
    override fun getDetail(id: String) {
        mView?.showLoading()
        //--------------构建参数集合---------------
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""

        val map: HashMap<String, Any> = hashMapOf("userId" to userId, "groupId" to groupId, "cid" to id)

        // Elvis binds tighter than <=, so this reads (ROLELLEVEL ?: 0) <= 2. A missing user or
        // role level becomes 0 and passes: null -> 0 -> true, so unionid is sent.
        if (MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 <= 2) {
            // 角色等级小于等于2的用户 要提交unionId
            val unionid = MyApplication.getApp().getUserInfo()?.UNIONID ?: ""
            map.put("unionid", unionid)
        }
        //------------------请求服务器 获取结果---------------
        val subscriber = retrofitHelper.getShopDetail(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<VoucherShopDetailBean>() {
                override fun onSuccess(t: VoucherShopDetailBean) {
                    mView?.complete()
                    mView?.showDetail(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                    mView?.error(message)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Uses the same user parameters as getDetail, but sends the id under Id. The response is a raw
     * JsonObject whose info member is parsed into GoodDetailInfo with the helper's own Gson.
     */
    override fun getGoodDetail(id: String) {
        mView?.showProgressDialog("加载中...")
        //--------------构建参数集合---------------
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""

        val map: HashMap<String, Any> = hashMapOf("userId" to userId, "groupId" to groupId, "Id" to id)

        if (MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 <= 2) {
            // 角色等级小于等于2的用户 要提交unionId
            val unionid = MyApplication.getApp().getUserInfo()?.UNIONID ?: ""
            map.put("unionid", unionid)
        }
        //------------------请求服务器 获取结果---------------
        val subscriber = retrofitHelper.getVoucherDetail(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    // The dialog is hidden before parsing, so it closes whether parsing succeeds
                    // or not.
                    mView?.hideProgressDialog()
                    try {
                        val asJsonObject = t.getAsJsonObject("info")
                        val info = retrofitHelper.gson.fromJson<GoodDetailInfo>(
                            asJsonObject.toString(),
                            GoodDetailInfo::class.java
                        )
                        mView?.showGoodDetail(info)
                    } catch (e: Exception) {
                        // Any exception from reading info, parsing it or calling showGoodDetail
                        // reuses onFailure. That hides the dialog again and toasts the JSON error
                        // code.
                        onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Shows no loading indicator, and a failure only toasts without notifying the view. The city
     * id from Constants goes as adId, and the id goes as cid.
     */
    override fun getNearVoucher(id: String) {
        //--------------构建参数集合---------------
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val adId = Constants.mCurrentCityId ?: ""
        val map: HashMap<String, Any> = hashMapOf("userId" to userId, "adId" to adId, "cid" to id)
        // 没有定位成功 无法获取经纬度 就不需要提交
        if (Constants.mIsLocationSuccess) {
            val longitude = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            val latitude = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
            map.put("longitude", longitude)
            map.put("latitude", latitude)
        }

        // The same role rule applies: a null role level counts as 0, so unionid is included.
        if (MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 <= 2) {
            // 角色等级小于等于2的用户 要提交unionId
            val unionid = MyApplication.getApp().getUserInfo()?.UNIONID ?: ""
            map.put("unionid", unionid)
        }
        //------------------请求服务器 获取结果---------------
        val subscriber = retrofitHelper.getNearVoucher(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<ShopVoucherAndGoodsBean>() {
                override fun onSuccess(t: ShopVoucherAndGoodsBean) {
                    // Builds one list with all goods first, then all shops. Each entry fills only
                    // its own slot, leaves the other null and carries a type tag. A null list adds
                    // nothing, so if both are null an empty list still reaches the view.
                    val dataList = mutableListOf<VoucheShopAndGoodBean>()
                    t.goodsList?.let {

                        it.forEach { good ->
                            dataList.add(VoucheShopAndGoodBean(good,
                                null,
                                VoucheShopAndGoodBean.TYPE_GOOD))
                        }
                    }
                    t.shopList?.let {
                        it.forEach { shop ->
                            dataList.add(VoucheShopAndGoodBean(null,
                                shop,
                                VoucheShopAndGoodBean.TYPE_VOUCHER_SHOP))
                        }
                    }
                    mView?.showVoucherShopAndGoods(dataList)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }

}
