package com.gz.goodneighbor.mvp_m.bean.app.location

/**
 * 上次定位信息, saved as JSON (SpConstants.last_location_info): the location in use, the city id
 * in use, the last real device location and when it was last chosen (millis).
 */
data class UserLocationInfo(
        var lastLocationBean: LocationBean? = null,
        var lastUseCityId: String? = null,
        var lastRealLocationBean: LocationBean? = null,
        var lastSelectedDate: Long = 0
)
