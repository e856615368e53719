/*
 * Presenter for the mall home screen that loads its banner, ads, big menu, small menu and special
 * offers in parallel, and also handles a scan lookup, paged goods and the filter menu. It reads
 * user and location data from MyApplication and Constants into request maps, sends them through
 * RetrofitHelper, and passes the results to the view. The five home-screen loads share
 * mRequestStack: each one increments it before subscribing and decrements it in both its success
 * and failure callbacks, and the view's refresh ends only when the count reaches zero. Every
 * subscription is registered with addSubscribe from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.MallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.MallHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.constant.TipContants

class MallHomePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<MallHomeContract.View>(),
    MallHomeContract.Presenter<MallHomeContract.View> {

    /**
     * Count of home-screen requests still waiting for a response. For example, start() raises it
     * to 5, and only the fifth response, whether success or failure, brings it to 0 and ends the
     * refresh.
     */
    var mRequestStack = 0

    /**
     * Does nothing while requests are still pending. When the count is at or below zero it resets
     * it to 0, so extra decrements cannot carry a negative count into the next refresh (-1 becomes
     * 0), and then tells the view to stop refreshing.
     */
    fun requestComple() {
        if (mRequestStack <= 0) {
            mRequestStack = 0
            mView?.finishRefresh()
        }
    }

    /**
     * Fires five independent requests. Their responses may arrive in any order, and finishRefresh
     * waits for all five through the shared counter.
     */
    fun start() {
        getBanner()
        getAdv()
        getBigMenu()
        getSmallMenu()
        getSpecialOffer()
    }

    override fun getBanner() {
        mRequestStack++
        val map = HashMap<String, Any>()
        // If userInfo is null, groupId and userId are sent as empty strings.
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        map["type"] = "11"
        map["adId"] = Constants.mCurrentCityId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        // A missing userInfo or level counts as 0 and so passes this check. unionid is left out of
        // the map only when ROLELLEVEL is 3 or higher.
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        // The banner, ad and special-offer loads all call getAdv with the same parameters except
        // "type" (11, 5 and 10), and each routes its list to a different view method.
        val subscriber = retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(list: List<BannerBean>) {
                    mView?.showBanner(list)
                    // The count is decremented on both paths, so a failed request still lets the
                    // refresh finish.
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    mRequestStack--
                    requestComple()
                }
            })
        addSubscribe(subscriber)
    }

    override fun getBigMenu() {
        mRequestStack++
        val map = HashMap<String, Any>()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["type"] = "40"
        // Uses the home-menu index endpoint with type "40". The resulting list goes to
        // showBIgMenus.
        val subscriber = retrofitHelper.getHomeMenuIndex(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<IndexBean>() {
                override fun onSuccess(list: List<IndexBean>) {
                    mView?.showBIgMenus(list)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    mRequestStack--
                    requestComple()
                }
            })
        addSubscribe(subscriber)
    }

    override fun getSmallMenu() {

        mRequestStack++
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""

        // Coordinates are sent only after a successful location fix. If mCurrentLocation is null,
        // they are sent as empty strings.
        if (Constants.mIsLocationSuccess) {
            map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        // Unlike getBanner, which sends "" for a missing city, this call omits adId entirely when
        // the city id is null or empty.
        if (!Constants.mCurrentCityId.isNullOrEmpty())
            map["adId"] = Constants.mCurrentCityId ?: ""
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""

        val subscriber = retrofitHelper.getMallMenu(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                // The response object carries several optional parts. If a key is absent, the
                // matching part of the view is left unchanged.
                override fun onSuccess(jsonO: JsonObject) {
                    var mList: List<MallMenu>? = null
                    if (jsonO.has("bigMenub")){
                        val jsonArray = jsonO.getAsJsonArray("bigMenub")
                        mList = retrofitHelper.gson.fromJson<List<MallMenu>>(
                            jsonArray.toString(),
                            object : TypeToken<List<MallMenu>>() {

                            }.type)

                    }

                    if (jsonO.has("menuTwo")) {
                        val jsonArray1 = jsonO.getAsJsonArray("menuTwo")
                        // The anonymous TypeToken subclass keeps the generic List<SmallMenu> type
                        // at runtime, so Gson builds SmallMenu elements instead of plain maps.
                        val mList1 = retrofitHelper.gson.fromJson<List<SmallMenu>>(
                            jsonArray1.toString(),
                            object : TypeToken<List<SmallMenu>>() {

                            }.type
                        )
                        mView?.showSmallMenus(mList1)
                    }

                    if (jsonO.has("hotSearch")){
                        val jsonElement = jsonO.get("hotSearch")
                        // The hot-search entry is passed to the view as a single string.
                        mView?.showHotSearch(jsonElement.asString)
                    }

                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    mRequestStack--
                    requestComple()
                }
            })
        addSubscribe(subscriber)
    }

    override fun getAdv() {
        mRequestStack++
        val map = HashMap<String, Any>()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        // Same request shape as getBanner, with type "5". The result goes to showAdv.
        map["type"] = "5"
        map["adId"] = Constants.mCurrentCityId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        val subscriber = retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(list: List<BannerBean>) {
                    mView?.showAdv(list)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    mRequestStack--
                    requestComple()
                }
            })
        addSubscribe(subscriber)
    }

    override fun getSpecialOffer() {
        mRequestStack++
        val map = HashMap<String, Any>()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        // Same request shape as getBanner, with type "10". The result goes to showSpecialOffers.
        map["type"] = "10"
        map["adId"] = Constants.mCurrentCityId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        val subscriber = retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(list: List<BannerBean>) {
                    mView?.showSpecialOffers(list)
                    mRequestStack--
                    requestComple()
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    mRequestStack--
                    requestComple()
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Sends the scanned text with the user id and opens the payment screen on success. This
     * request is outside mRequestStack, so it never affects the refresh state.
     */
    override fun getVMPriceInfo(scanInfo: String) {
        mView?.showProgressDialog("处理中...")
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId,
            "scanInfo" to scanInfo)
        val subscriber = retrofitHelper.getScanInfo(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<VMPriceInfo>() {

                override fun onSuccess(t: VMPriceInfo) {
                    // The progress dialog is hidden on both paths before any navigation or toast.
                    mView?.hideProgressDialog()
                    mView?.toVMPayActivity(t)
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    mView?.hideProgressDialog()
                    // Error code "-1" means the scan was not recognised. The raw text is then
                    // opened as a web page if ImageUtil.isUrlPath accepts it, or shown as text
                    // otherwise. Any other code only shows a toast.
                    when (ErrorCode) {
                        "-1" -> {
                            if (ImageUtil.isUrlPath(scanInfo))
                                mView?.toWebActivity(scanInfo)
                            else
                                mView?.toTxtActivity(scanInfo)
                        }
                        else -> {
                            ToastUtils.showMessage(ErrorCode, ErrorMsg)
                        }
                    }

                }
            })
        addSubscribe(subscriber)
    }

    override fun getGoods(
        pageNumber: Int,
        pageSize: Int,
        goodMenuId: String?,
        businessCircleId: String?,
        sorting: String?
    ) {
        // Only the first page joins the refresh count, so loading more pages never ends a
        // pull-to-refresh. The callbacks use the same pageNumber, so a pageNumber of 2 leaves the
        // counter untouched in both directions.
        if (pageNumber == 1)
            mRequestStack++
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""


        if (Constants.mIsLocationSuccess) {
            map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!Constants.mCurrentCityId.isNullOrEmpty())
            map["adId"] = Constants.mCurrentCityId ?: ""

        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        // Paging values go out as strings. Null filter arguments are sent as empty strings rather
        // than being omitted.
        map["pageNumber"] = pageNumber.toString()
        map["pageSize"] = pageSize.toString()
        map["goodsMenuId"] = goodMenuId ?: ""
        map["businessCircleId"] = businessCircleId ?: ""
        map["sorting"] = sorting ?: ""
        val subscriber = retrofitHelper.getIndexPageGoods(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<GoodInfo>() {
                override fun onSuccess(list: List<GoodInfo>) {
                    mView?.showGoods(list)
                    if (pageNumber == 1) {
                        mRequestStack--
                        requestComple()
                    }
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    // errorListRequest lets the view end its list-loading state with the message,
                    // and a toast is shown as well.
                    mView?.errorListRequest(ErrorMsg)
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                    if (pageNumber == 1) {
                        mRequestStack--
                        requestComple()
                    }
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Loads the filter menu with fixed level "1" and goodsMenuId "1". It is not tracked by
     * mRequestStack.
     */
    override fun getFilter() {
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["level"] = "1"

        map["goodsMenuId"] = "1"
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""

        if (Constants.mIsLocationSuccess) {
            map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!Constants.mCurrentCityId.isNullOrEmpty())
            map["adId"] = Constants.mCurrentCityId ?: ""

        if ((MyApplication.getApp().userInfo?.ROLELLEVEL?:0) <=2)
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""

        val subscriber = retrofitHelper.getMallFilterMenu(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(jsonO: JsonObject) {
                    try {
                        // The filter data sits under the key "jsonO" inside the response. Any
                        // exception while reading or converting it is caught, showFilter is
                        // skipped, and a parse-failure toast with ERROR_CODE_JSON is shown.
                        val jsonObjec = jsonO.getAsJsonObject("jsonO")
                        val bean = retrofitHelper.gson.fromJson(
                            jsonObjec.toString(),
                            FilterBean::class.java
                        )
                        mView?.showFilter(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                    }
                }

                override fun onFailure(ErrorCode: String, ErrorMsg: String) {
                    // A failure only shows a toast, and the view's filter is left as it was.
                    ToastUtils.showMessage(ErrorCode, ErrorMsg)
                }
            })
        addSubscribe(subscriber)
    }
}
