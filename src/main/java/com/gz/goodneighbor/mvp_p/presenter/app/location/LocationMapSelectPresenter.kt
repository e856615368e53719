/*
 * Fetches place data through retrofitHelper's map suggestion, coordinate geocoder and
 * district-search requests and passes it to the attached view. The two list requests turn each
 * response item into a LocationBean inside the Rx chain and deliver the list through
 * showSearchList or showNearbyList, while their failures only raise a toast. The city lookup
 * parses the first entry of a nested JSON array. If that lookup fails, it retries once with the
 * last character of the city name removed and keeps its attempt count in mReGetCityLocationTimes.
 * Every subscription is registered through addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.location

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapDistrictSearchBean
import com.gz.goodneighbor.mvp_p.contract.app.location.LocationMapSelectContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * 在此层可以转换为万物归一bean
 */
class LocationMapSelectPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<LocationMapSelectContract.View>(), LocationMapSelectContract.Presenter<LocationMapSelectContract.View> {

    /**
     * 搜索列表
     */
    override fun serachList(keyword: String, region: String, policy: String) {
        // Requests run on the schedulers set by rxSchedulerHelper, and the map step converts the
        // response before BaseSubsciber receives it.
        val subscriber =
            retrofitHelper.getTxMapSuggestion(keyword, region, policy)
                .compose(rxSchedulerHelper())
                .map {
                    val result = java.util.ArrayList<LocationBean>()
                    // A null data field leaves the result empty, so the view still gets
                    // showSearchList with no entries instead of an error.
                    it.data?.forEach { data ->
                        result.add(
                            LocationBean(
                                data.title,
                                data.address,
                                data.district,
                                data.location?.lat,
                                data.location?.lng,
                                data.city,
                                data.id,
                                data.province,
                                null,
                                data.type?.toString(),
                                null,
                                null,
                                data.category,
                                null,
                                null,
                                null,
                                false
                            )
                        )
                    }
                    result
                }
                .subscribeWith(object : BaseSubsciber<List<LocationBean>>() {
                    override fun onSuccess(t: List<LocationBean>) {
                        LogUtils.d("${t.toString()}")
                        // toMutableList copies the mapped list into a new mutable list for the
                        // view call.
                        mView?.showSearchList(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        // Failures are only shown as a toast, and the view receives no callback.
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)

    }

    /**
     * 请求周边参考地址，综合
     */
    override fun getAddressInfo(lng: Double, lat: Double) {
        // The request takes latitude first even though the method receives lng first. For example,
        // lng 113.26 and lat 23.13 become "23.13,113.26".
        val location = "$lat,$lng"
        val subscriber =
            retrofitHelper.getTxMapGeocoder(location)
                .compose(rxSchedulerHelper())
                .map {
                    val result = ArrayList<LocationBean>()
                    // Only result.pois is read. Unlike the search mapping, district, city and
                    // province come from ad_info, _distance is passed, and type and category stay
                    // null.
                    it.result?.pois?.forEach { poisBean ->
                        result.add(
                            LocationBean(
                                poisBean.title,
                                poisBean.address,
                                poisBean.ad_info?.district,
                                poisBean.location?.lat,
                                poisBean.location?.lng,
                                poisBean.ad_info?.city,
                                poisBean.id,
                                poisBean.ad_info?.province,
                                null,
                                null,
                                null,
                                poisBean._distance,
                                null,
                                null,
                                null,
                                null,
                                false
                            )
                        )
                    }
                    result
                }
                .subscribeWith(object : BaseSubsciber<List<LocationBean>>() {
                    override fun onSuccess(t: List<LocationBean>) {
                        LogUtils.d("${t.toString()}")
                        mView?.showNearbyList(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * Counts attempts of the current city lookup, retries included. It is reset to 0 on success
     * and on the final failure, and one counter is shared by every lookup.
     */
    private var mReGetCityLocationTimes = 0
    override fun getNewCityLocation(city: String) {
        // The dialog is shown on each attempt, including retries, and each callback hides it
        // first.
        mView?.showProgressDialog("切换城市中...")
        mReGetCityLocationTimes++
        val subscriber =
            retrofitHelper.getTxMapDistrictSearch(city)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubsciber<JsonObject>() {
                    override fun onSuccess(json: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // Reads the first element of the first array under "result". A missing
                            // key, an empty array or a non-array element throws and lands in the
                            // catch below.
                            val jobject = json.getAsJsonArray("result").get(0)!!.asJsonArray.get(0)
                            val result = retrofitHelper.gson
                                .fromJson<TxMapDistrictSearchBean.Result>(
                                    jobject.toString(),
                                    TxMapDistrictSearchBean.Result::class.java
                                )
                            val fullname = result.fullname
                            val location = result.location
                            // A missing location does not fail the lookup and yields 0.0
                            // coordinates.
                            val lng = location?.lng ?: 0.0
                            val lat = location?.lat ?: 0.0
                            // fullname serves as both the display name and the city, and the
                            // remaining fields keep their defaults.
                            val locationBean = LocationBean(
                                fullname,
                                null,
                                null,
                                lat = lat,
                                lng = lng,
                                city = fullname
                            )
                            // Reset before notifying so that the next lookup starts counting from
                            // zero.
                            mReGetCityLocationTimes = 0
                            mView?.getNewCityLocationSuccess(locationBean)
                        } catch (e: Exception) {
                            e.printStackTrace()

                            // Parse errors go through the same onFailure path, so they can also
                            // trigger the shortened-name retry.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        //去掉城市名最后一个字后重试，最多重试一次
                        if (mReGetCityLocationTimes < 2 && city.length >= 3){
                            getNewCityLocation(city.substring(0,city.length-1))
                        }else {
                            mReGetCityLocationTimes = 0
                            mView?.getNewCityLocationFailure()
                        }
                    }
                })
        // Retries create their own subscriptions, and each is registered separately.
        addSubscribe(subscriber)
    }
}
