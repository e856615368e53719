/*
 * Model of a reverse-geocoding answer: status and message sit at the top, and result nests the
 * address, a point and the nearby POIs, each of which carries its own point and administrative
 * info. Every field defaults to null, so readers must null-check each level.
 */
package com.gz.goodneighbor.mvp_m.bean.app.location

/**
 * 腾讯地图 逆地址解析 (geocoder/v1, get_poi=1) response: the address of a point and the POIs around it.
 */
data class TxMapGeocoderBean(
        var status: Int? = null,
        var message: String? = null,
        var result: Result? = null
) {
    data class Result(
            var address: String? = null,
            var location: Location? = null,
            var pois: List<Poi>? = null
    )

    /**
     * The leading underscore in _distance matches the answer's key name as it stands.
     */
    data class Poi(
            var id: String? = null,
            var title: String? = null,
            var address: String? = null,
            var category: String? = null,
            var location: Location? = null,
            var ad_info: AdInfo? = null,
            var _distance: Double? = null// 距离, 米
    )

    data class AdInfo(
            var adcode: String? = null,
            var province: String? = null,
            var city: String? = null,
            var district: String? = null
    )

    data class Location(
            var lat: Double? = null,
            var lng: Double? = null
    )
}
