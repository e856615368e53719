/*
 * Pairs a city's ID with its name, both nullable and defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.app.location

data class CityInfoBean(
        var CITYID: String? = null,
        var CITYNAME: String? = null
)
