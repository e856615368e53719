/*
 * Model of a keyword-suggestion answer: status, message and count sit at the top, and data holds
 * the suggested places, each with its region names, category, numeric type and point. Every field
 * defaults to null, so readers must null-check each level before use.
 */
package com.gz.goodneighbor.mvp_m.bean.app.location

/**
 * 腾讯地图 关键词输入提示 (place/v1/suggestion) response: status, message and the suggested places.
 */
data class TxMapSuggestionBean(
        var status: Int? = null,
        var message: String? = null,
        var count: Int? = null,
        var data: List<Data>? = null
) {
    data class Data(
            var id: String? = null,
            var title: String? = null,
            var address: String? = null,
            var province: String? = null,
            var city: String? = null,
            var district: String? = null,
            var type: Int? = null,// 0 普通POI, 1 公交站 ...
            var category: String? = null,
            var location: Location? = null
    )

    data class Location(
            var lat: Double? = null,
            var lng: Double? = null
    )
}
