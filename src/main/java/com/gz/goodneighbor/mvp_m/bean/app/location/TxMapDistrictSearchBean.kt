package com.gz.goodneighbor.mvp_m.bean.app.location

/**
 * 腾讯地图 行政区划搜索 (district/v1/search). The response's result is a list of lists of Result;
 * the callers read the JSON and parse one Result from it.
 */
class TxMapDistrictSearchBean {
    data class Result(
            var id: String? = null,
            var name: String? = null,
            var fullname: String? = null,
            var address: String? = null,// 所属省市, 以 "," 分隔
            var location: Location? = null
    )

    data class Location(
            var lat: Double? = null,
            var lng: Double? = null
    )
}
