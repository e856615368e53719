/*
 * Carries an order count and order total, both nullable; shadows Kotlin's Map in this package.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class Map(
        var ORDERCOUNT: Int? = null,
        var ORDERTOTAL: Double? = null
)
