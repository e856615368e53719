/*
 * Turns location lookups into lists of LocationBean for the attached view. A keyword suggestion
 * search and a coordinate lookup each go through retrofitHelper, and their response items are
 * copied field by field into LocationBean inside the Rx chain. The results end in showSearchList
 * or showNearbyList. A third request, getRimPoi, already returns LocationBean items, so it has no
 * mapping step and also ends in showNearbyList. On failure each request shows a toast with the
 * code and message, and every subscription is handed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.location

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_p.contract.app.location.LocationSelectContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class LocationSelectPresenter @Inject constructor(retrofitHelper: RetrofitHelper) : RxPresenter<LocationSelectContract.View>(), LocationSelectContract.Presenter<LocationSelectContract.View> {
    val retrofitHelper = retrofitHelper
    /**
     * keyword, region and policy are passed unchanged to getTxMapSuggestion; the view receives the
     * results only through showSearchList.
     */
    override fun serachList(keyword: String, region: String, policy: String) {
        val disposable = retrofitHelper.getTxMapSuggestion(keyword, region, policy)
                .compose(rxSchedulerHelper())
                .map {
                    // A null data field skips the forEach, so the view gets an empty list rather
                    // than an error; three response items give three beans in the same order.
                    val dataList = arrayListOf<LocationBean>()
                    it.data?.forEach {
                        // type?.toString() yields null when the item has no type, not the text
                        // "null"; distance is left unset on this path.
                        dataList.add(LocationBean(
                                name = it.title,
                                desc = it.address,
                                district = it.district,
                                latitude = it.location?.lat,
                                longitude = it.location?.lng,
                                city = it.city,
                                placeId = it.id,
                                province = it.province,
                                type = it.type?.toString(),
                                categories = it.category))
                    }
                    dataList
                }
                .subscribeWith(object : BaseSubsciber<List<LocationBean>>() {
                    override fun onSuccess(t: List<LocationBean>) {
                        LogUtils.d(t.toString())
                        // With no attached view, mView is null and the result is dropped without
                        // notice.
                        mView?.showSearchList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        // Registering the disposable with RxPresenter keeps it tied to the presenter instead of
        // leaving it untracked.
        addSubscribe(disposable)
    }

    /**
     * The location string goes straight to getTxMapGeocoder; no parsing or validation happens
     * here.
     */
    override fun getNearbyList(location: String) {
        val disposable = retrofitHelper.getTxMapGeocoder(location)
                .compose(rxSchedulerHelper())
                .map {
                    val dataList = arrayListOf<LocationBean>()
                    // Nearby places come from result.pois, and a null result or pois list gives an
                    // empty list; only this path fills distance and reads city, province and
                    // district from ad_info.
                    it.result?.pois?.forEach {
                        dataList.add(LocationBean(
                                name = it?.title,
                                placeId = it?.id,
                                desc = it?.address,
                                distance = it?._distance,
                                latitude = it?.location?.lat,
                                longitude = it?.location?.lng,
                                city = it?.ad_info?.city,
                                province = it.ad_info?.province,
                                district = it.ad_info?.district))
                    }
                    dataList
                }
                .subscribeWith(object : BaseSubsciber<List<LocationBean>>() {
                    override fun onSuccess(t: List<LocationBean>) {
                        LogUtils.d(t.toString())
                        mView?.showNearbyList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

    override fun getRimPoi(longitude: String, latioude: String) {
        // When there is no user info or no userId, an empty string is sent as userId.
        val userId = MyApplication.getApp().userInfo?.userId?:""
        // The latioude argument is sent under the key "latitude".
        val hashMap = hashMapOf("userId" to userId, "longitude" to longitude, "latitude" to latioude)
        val disposable = retrofitHelper.getRimPoi(hashMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<LocationBean>() {
                    override fun onSuccess(t: List<LocationBean>) {
                        mView?.showNearbyList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

}
