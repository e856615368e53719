/*
 * Builds request parameter maps from the logged-in user's info and the location and city state
 * shared in Constants, then sends them through RetrofitHelper and hands the decoded results to the
 * attached mall view. Every request follows the same path: the call is scheduled with
 * rxSchedulerHelper, subscribed with a Base*Subscriber whose onSuccess and onFailure pass data to
 * mView or show a toast, and registered with addSubscribe. Location and city values are read when
 * each method runs, so a request reflects whatever Constants holds at that moment. Results arrive
 * asynchronously, which is why every view call goes through the nullable mView.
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
import com.gz.goodneighbor.mvp_m.constant.Constants.mCurrentCityId
import com.gz.goodneighbor.mvp_m.constant.Constants.mCurrentLocation
import com.gz.goodneighbor.mvp_m.constant.Constants.mIsLocationSuccess
import com.gz.goodneighbor.mvp_p.contract.mall.NewIntegralMallContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * Injected with RetrofitHelper, which supplies both the request calls and the gson instance used
 * here to decode the menu and filter payloads.
 */
class NewIntegralMallPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<NewIntegralMallContract.View>(), NewIntegralMallContract.Presenter<NewIntegralMallContract.View> {
    /**
     * Requests banner ads. Unlike the other requests, it always sends adId, as an empty string
     * when no city is set, and it never sends coordinates.
     */
    override fun getAdv() {
        val map = HashMap<String, Any>()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        map["type"] = "5"//类型
        map["adId"] = Constants.mCurrentCityId ?: ""
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        // unionid is sent only for role level 2 or lower. A missing user or level counts as 0, so
        // with no user info unionid is still included as an empty string.
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        val subscriber = retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(t: List<BannerBean>) {
                    mView?.showAdv(t)
                }

                // Failure only shows a toast. The view gets no callback, so whatever banners it
                // already shows stay unchanged.
                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }

            })
        addSubscribe(subscriber)
    }

    /**
     * Fetches one JsonObject that holds up to three optional sections. Each section is decoded and
     * pushed to the view on its own, so a partial response still updates what it contains.
     */
    override fun getMenu() {
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        // Coordinates are added only after a successful location fix. If mCurrentLocation is null
        // even so, both fields are sent as empty strings.
        if (mIsLocationSuccess) {
            map["longitude"] = mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        // adId is left out entirely when the city is null or empty, unlike getAdv, which sends an
        // empty value.
        if (!mCurrentCityId.isNullOrEmpty())
            map.put("adId", mCurrentCityId ?: "")
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        val subscriber =
            retrofitHelper.getMallMenu(map).compose(rxSchedulerHelper()).subscribeWith(object :
                BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    // A missing key skips its view call, so the view keeps the menus it showed
                    // before.
                    if (t.has("bigMenub")) {
                        val array = t.getAsJsonArray("bigMenub")
                        // The anonymous TypeToken subclass captures the generic List<MallMenu>
                        // type, so gson builds typed MallMenu elements instead of generic maps.
                        val list: List<MallMenu> = retrofitHelper.gson.fromJson(
                            array.toString(),
                            object :
                                TypeToken<List<MallMenu>>() {

                            }.type
                        )
                        mView?.showBIgMenus(list)
                    }
                    if (t.has("menuTwo")) {
                        val array = t.getAsJsonArray("menuTwo")
                        val list: List<SmallMenu> = retrofitHelper.gson.fromJson(
                            array.toString(),
                            object :
                                TypeToken<List<SmallMenu>>() {

                            }.type
                        )
                        mView?.showSmallMenus(list)
                    }
                    if (t.has("hotSearch")) {
                        val array = t.get("hotSearch")
                        // hotSearch is read as a single string rather than an array, even though
                        // the local is named array.
                        mView?.showHotSearch(array.asString)
                    }
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Requests one page of goods. Null filter arguments are sent as empty strings instead of being
     * omitted.
     */
    override fun getGoods(
        pageNumber: Int,
        pageSize: Int,
        goodMenuId: String?,
        businessCircleId: String?,
        sorting: String?
    ) {
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        if (mIsLocationSuccess) {
            map["longitude"] = mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!mCurrentCityId.isNullOrEmpty())
            map.put("adId", mCurrentCityId ?: "")
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        // Paging values are sent as strings. For example, pageNumber 2 with pageSize 10 sends "2"
        // and "10".
        map["pageNumber"] = pageNumber.toString()
        map["pageSize"] = pageSize.toString()
        map["goodsMenuId"] = goodMenuId ?: ""
        map["businessCircleId"] = businessCircleId ?: ""
        map["sorting"] = sorting ?: ""
        val subscriber = retrofitHelper.getIndexPageGoods(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<GoodInfo>() {
                override fun onSuccess(t: List<GoodInfo>) {
                    mView?.showGoods(t)
                }

                // This is the only request whose failure also reaches the view, through
                // errorListRequest with the message, before the toast is shown.
                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                    ToastUtils.showMessage(code, message)
                }

            })
        addSubscribe(subscriber)
    }

    /**
     * The filter request always asks for level "1" and goodsMenuId "1", whatever menu the goods
     * list is using.
     */
    override fun getFilter() {
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["level"] = "1"
        map["goodsMenuId"] = "1"
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        if (mIsLocationSuccess) {
            map["longitude"] = mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!mCurrentCityId.isNullOrEmpty())
            map.put("adId", mCurrentCityId ?: "")
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }

        val subscriber = retrofitHelper.getMallFilterMenu(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    // If "jsonO" is absent, getAsJsonObject returns null and json.toString()
                    // throws. That exception is caught here and reported as a JSON error toast
                    // instead of reaching the subscriber.
                    try {
                        val json = t.getAsJsonObject("jsonO")
                        val bean = retrofitHelper.gson.fromJson(json.toString(), FilterBean::class.java)
                        mView?.showFilter(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }

            })
        addSubscribe(subscriber)
    }

    /**
     * Sends the scanned string together with the userId. The progress dialog opened here is hidden
     * in both callbacks, so it never stays on screen after the request ends.
     */
    override fun getVMPriceInfo(str: String) {
        mView?.showProgressDialog("处理中...")
        val map = hashMapOf<String, Any>("userId" to (MyApplication.getApp().userInfo?.userId ?: ""), "scanInfo" to str)
        val subscriber =
            retrofitHelper.getScanInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<VMPriceInfo>() {
                    override fun onSuccess(t: VMPriceInfo) {
                        mView?.hideProgressDialog()
                        mView?.toVMPayActivity(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // Only code "-1" bypasses the toast and falls back to handling the raw
                        // scanned string locally. Any other failure, for example code "500", just
                        // shows its message, and the scan is dropped.
                        if (code != "-1")
                            ToastUtils.showMessage(code, message)
                        else {
                            //扫描内容是链接则跳转到WebActivity，否则按文本显示
                            if (ImageUtil.isUrlPath(str))
                                mView?.toWebActivity(str)
                            else
                                mView?.toTxtActivity(str)
                        }
                    }

                })
        addSubscribe(subscriber)
    }

}
