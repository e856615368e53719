/*
 * Gets the device position once through the Tencent location SDK and publishes it as a
 * LocationBean in shared Constants fields. onCreate starts periodic updates, and the first
 * successful callback stops them. The bean then comes from the first nearby POI, or, if none came
 * back, from the first POI of a reverse-geocoding GET. Failed callbacks count attempts in
 * locationError, which after the limit falls back to the raw fix if one was kept. locationFinish
 * then copies the result to mCurrentLocation and, depending on the type passed through
 * onStartCommand, posts an RxBus event and stops the service.
 */
package com.gz.goodneighbor.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapGeocoderBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.service.network.OnDataListener
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.SPUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import org.json.JSONObject

class LocationService: Service(), TencentLocationListener {
    /**
     * Values for the "type" intent extra; locationFinish compares mType against them to decide
     * whether to post an event before stopping.
     */
    companion object{
        val TYPE_MAIN = 1        //首页的定位服务
        val TYPE_LOCATION_SELECT = 2  //选择地址页面的定位服务
        val TYPE_LOCATION_WELCOME = 3 //开机页面的定位服务
    }

    private var mLocationManager: TencentLocationManager? = null
    private var mLocationRequest: TencentLocationRequest? = null
    private var mChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Counts failed attempts; locationError increments it and finishes once it reaches
     * mLocationMaxTryTime, so with 6 the sixth failure ends the search.
     */
    private var mLocationTime = 0
    private var mLocationMaxTryTime = 6
    /**
     * Kept only when a successful fix has no POIs, so locationError's fallback bean exists only on
     * that path.
     */
    private var mTencentLocation : TencentLocation? = null
    private var mType : Int = TYPE_MAIN

    override fun onCreate() {
        super.onCreate()
        mLocationTime = 0
        mLocationManager = TencentLocationManager.getInstance(MyApplication.context)
        mLocationRequest = TencentLocationRequest.create()
        // Interval in milliseconds between updates while the request is active.
        mLocationRequest?.interval = 1000
        mLocationRequest?.requestLevel = TencentLocationRequest.REQUEST_LEVEL_POI
        // The result code is only logged, and nothing here branches on it.
        LogUtils.d("location code:" + (mLocationManager?.requestLocationUpdates(mLocationRequest, this)))
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra keeps the current mType, which starts as TYPE_MAIN; the
        // value is read only in locationFinish.
        mType = intent?.getIntExtra("type", mType) ?: mType
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        LogUtils.d("onDestory")
        recycleLocation()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if(error == TencentLocation.ERROR_OK) {
            LogUtils.d("TencentLocation.ERROR_OK")
            // Updates stop on the first successful fix, so everything after depends on this one
            // location; error callbacks leave updates running and each counts as one attempt.
            recycleLocation()
            //定位请求成功时判断是否存在附近poi
            if (location?.poiList != null && location.poiList.size > 0) {
                //返回了附近的poi，直接使用第一个
                LogUtils.d("定位到的周边poi列表不为空")
                // Only the first POI is used; its null-safe fields may leave parts of the bean
                // null.
                val tencentPoi = location.poiList[0]
                val mTmpLocationBean = LocationBean(
                    address = tencentPoi?.address,
                    addressFinal = tencentPoi?.name,
                    districtName = location.district,
                    lat = location.latitude,
                    lng = location.longitude,
                    cityName = location.city,
                    provinceName = location.province,
                    distance = tencentPoi?.getDistance(),
                    category = tencentPoi?.getCatalog(),
                    poiId = tencentPoi?.uid,
                    direction = tencentPoi?.getDirection()
                )
                // Both shared beans receive the same object; locationFinish then copies it to
                // mCurrentLocation.
                Constants.mIsLocationSuccess = true
                Constants.mTmpLocationBean = mTmpLocationBean
                Constants.mRealLocationBean = mTmpLocationBean
                locationFinish()
            } else {
                //如果poi列表为空时，直接进行逆地址解析
                mTencentLocation = location
                getPoi("${location?.latitude},${location?.longitude}")
            }
        }else {
            LogUtils.d("onLocationChanged error")
            locationError(error, reason)
        }
    }

    /**
     *  发送逆地址解析请求
     */
    fun getPoi(location: String) {
        val params = hashMapOf<String, String>()
        params["location"] = location
        params["get_poi"] = "1"
        params["key"] = "YOUR_TENCENT_MAP_KEY"
        // With a debug backend set ("debug_test_url", SystemActivity) the geocoder is asked there too.
        VolleyManager.sendVolleyGet("Location", object : OnDataListener{
            override fun requestSuccess(requestTag: Int) {

            }

            override fun requestSuccess(requestTag: Int, response: JSONObject?) {

            }

            override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
                // Setting the counter to the limit makes locationError's increment exceed it, so 6
                // becomes 7 and the service finishes at once instead of waiting for more fixes.
                mLocationTime = mLocationMaxTryTime    //直接结束尝试
                locationError(0, "获取周边POI失败")
            }

            override fun onSuccess(requestTag: Int, response: JSONObject?) {
                try {
                    // A missing response is turned into an exception so the catch block handles it
                    // like any parse error.
                    val resultObj = response?.getJSONObject("result") ?: throw NullPointerException()
                    val poisArray = resultObj.getJSONArray("pois")
                     // The TypeToken carries the generic element type that Gson needs to build a
                     // List of Poi.
                     val poiList = Gson().fromJson<List<TxMapGeocoderBean.Poi>>(poisArray.toString(), object : TypeToken<List<TxMapGeocoderBean.Poi>>(){}.type)
                    // An empty pois array throws here and also ends in the catch branch.
                    val tmpPoi = poiList[0]
                    val cityName = tmpPoi.ad_info?.city
                    val poi_id = tmpPoi.id
                    val title = tmpPoi.title
                    val address = tmpPoi.address
                    val latitude = tmpPoi.location?.lat
                    val longitude = tmpPoi.location?.lng
                    val distance = tmpPoi._distance
                    val provinceName = tmpPoi.ad_info?.province
                    val districtName = tmpPoi.ad_info?.district

                    // The POI id is stored in arraCode, and no category or direction is set,
                    // unlike the bean built from SDK POIs.
                    val locationBean = LocationBean(
                        address = address,
                        addressFinal = title,
                        districtName = districtName,
                        lat = latitude,
                        lng = longitude,
                        cityName = cityName,
                        arraCode = poi_id,
                        provinceName = provinceName,
                        distance = distance
                    )
                    Constants.mIsLocationSuccess = true
                    Constants.mTmpLocationBean = locationBean
                    Constants.mRealLocationBean = locationBean
                    LogUtils.d("腾讯地图接口获取到了poi")
                    locationFinish()
                }catch (e: Exception) {
                    mLocationTime = mLocationMaxTryTime    //直接结束尝试
                    LogUtils.e("腾讯地图接口没有获取到了poi")
                    locationError(0, "获取周边POI失败")
                }
            }

            override fun onStart(requestTag: Int) {

            }

        }, -1, SPUtils.getInstance().getString("debug_test_url", "").ifEmpty { "https://apis.map.qq.com/" } + "ws/geocoder/v1/", params)
    }

    /**
     *  在定位失败后停止轮询前简单处理LocationBean,主要包含city_name,lat,lng
     */
    private fun locationError(error: Int, reason: String?){
        LogUtils.e("定位失败：$error  $reason")
        // Below the limit nothing else happens; the still-running location updates provide the
        // next attempt.
        mLocationTime++
        if (mLocationTime >= mLocationMaxTryTime) {
            // Without a kept fix the shared beans keep whatever they held before, and
            // locationFinish still runs.
            mTencentLocation?.let {
                val address = it.address ?: null
                val lat = it.latitude
                val lng = it.longitude
                val cityName = it.city
                val provinceName = it.province
                val districtName = it.district
                // The label takes the first non-null of district, city, province and nation, and
                // finally 未知.
                val addressFinal = it.district ?: it.city ?: it.province ?: it.nation ?: "未知"

                val locationBean = LocationBean(
                    address = address,
                    addressFinal = addressFinal,
                    districtName = districtName,
                    lat = lat,
                    lng = lng,
                    cityName = cityName,
                    provinceName = provinceName
                )
                Constants.mIsLocationSuccess = true
                Constants.mTmpLocationBean = locationBean
                Constants.mRealLocationBean = locationBean
            }
            locationFinish()
        }
    }

    private fun locationFinish(){
        // mCurrentLocation is refreshed on every finish, including the error path where
        // mRealLocationBean may be unchanged.
        Constants.mCurrentLocation = Constants.mRealLocationBean
        //根据type进行不同操作
        if(mType == TYPE_MAIN){
            RxBusManager.postInfoChangedToLocation(mType)
            stopSelf()
        }else if(mType == TYPE_LOCATION_SELECT){
            RxBusManager.postInfoChangedToLocation(mType)
            stopSelf()
        }else if(mType == TYPE_LOCATION_WELCOME){
            stopSelf()
        }
    }

    private fun recycleLocation(){
        if(mLocationManager != null){
            mLocationManager?.removeUpdates(this)
        }
        // Only the first call removes the listener; later calls, such as onDestroy after a
        // success, just reset the fields.
        mLocationManager = null
        mLocationRequest = null
        mChangedListener = null
    }
}
