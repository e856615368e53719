package com.gz.goodneighbor.mvp_m.bean.store

/**
 * 店铺 / 积分统计 (the "info" object): integral and order counts and the turnover.
 */
data class StoreStateBean(
    var INTEGRALCOUNT: Int? = null,// 积分订单数
    var ORDERCOUNT: Int? = null,// 订单数
    var SUMTOTAL: Double? = null,// 本月营业额 / 本月积分
    var UINTEGRAL: Int? = null,// 总积分
    var INTEGRALCOUNTXF: Int? = null// 已消费积分
)
