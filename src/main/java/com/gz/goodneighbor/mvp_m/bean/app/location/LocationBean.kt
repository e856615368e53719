package com.gz.goodneighbor.mvp_m.bean.app.location

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 一个地点 (POI): the backend's user/location list (TITLE, ADDRESS, ... as it sends them), a
 * Tencent map search or geocoder result, or the device fix. Passed between screens as a
 * Parcelable ("location_bean") and saved as JSON in UserLocationInfo.
 *
 * The secondary constructors take the names the map screens, the map presenters and the location
 * service use for the same fields.
 */
@Parcelize
data class LocationBean(
        var TITLE: String? = null,// 名称
        var ADDRESS: String? = null,// 地址
        var DISTRICT: String? = null,// 区
        var LATITUDE: Double? = null,// 纬度
        var LONGITUDE: Double? = null,// 经度
        var CITY: String? = null,// 城市
        var ID: String? = null,// POI ID
        var PROVINCE: String? = null,// 省
        var AREACODE: String? = null,// 区域编码
        var TYPE: String? = null,// POI 类型
        var POIID: String? = null,// 定位 SDK 的 POI ID
        var DISTANCE: Double? = null,// 距离, 米
        var CATEGORY: String? = null,// 分类
        var DIRECTION: String? = null,// 方位
        var STREET: String? = null,// 街道
        var NATION: String? = null,// 国家
        var isSystem: Boolean = false// 后台保存的 POI
) : Parcelable {

    constructor(
            title: String? = null,
            address: String? = null,
            district: String? = null,
            lat: Double? = null,
            lng: Double? = null,
            city: String? = null,
            id: String? = null,
            province: String? = null,
            nation: String? = null
    ) : this(TITLE = title, ADDRESS = address, DISTRICT = district, LATITUDE = lat, LONGITUDE = lng,
            CITY = city, ID = id, PROVINCE = province, NATION = nation)

    constructor(
            address: String? = null,
            addressFinal: String? = null,
            districtName: String? = null,
            lat: Double? = null,
            lng: Double? = null,
            cityName: String? = null,
            arraCode: String? = null,
            provinceName: String? = null,
            distance: Double? = null,
            category: String? = null,
            poiId: String? = null,
            direction: String? = null
    ) : this(TITLE = addressFinal, ADDRESS = address, DISTRICT = districtName, LATITUDE = lat,
            LONGITUDE = lng, CITY = cityName, AREACODE = arraCode, PROVINCE = provinceName,
            DISTANCE = distance, CATEGORY = category, POIID = poiId, DIRECTION = direction)

    constructor(
            name: String? = null,
            desc: String? = null,
            district: String? = null,
            latitude: Double? = null,
            longitude: Double? = null,
            city: String? = null,
            placeId: String? = null,
            province: String? = null,
            type: String? = null,
            categories: String? = null,
            distance: Double? = null
    ) : this(TITLE = name, ADDRESS = desc, DISTRICT = district, LATITUDE = latitude,
            LONGITUDE = longitude, CITY = city, ID = placeId, PROVINCE = province, TYPE = type,
            CATEGORY = categories, DISTANCE = distance)
}
