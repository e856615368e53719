package com.gz.goodneighbor.mvp_m.bean.my.client

/**
 * 消费数据
 */
data class ClientTotalBean(
        var CREATE_DATE: String? = null,
        var TOTAL: Double = 0.toDouble()
)
