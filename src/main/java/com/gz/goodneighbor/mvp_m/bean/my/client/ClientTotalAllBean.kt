/*
 * Groups spending rows with an order summary from this package's own Map class.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class ClientTotalAllBean(
    var list: List<ClientTotalBean>? = null,
    var map: Map? = null
)
