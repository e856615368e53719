package com.gz.goodneighbor.mvp_m.bean.mall

/*
* 物流详情
* */
data class Express(
        // 物流信息详情
        var LIST: MutableList<LogisticsRecord>? = null,
        // 物流公司code
        var LOGISTICS_CODE: String? = null,
        // 物流公司名称
        var LOGISTICS_NAME: String? = null,
        // 物流公司电话
        var LOGISTICS_PHONE: String? = null,
        // 状态码
        var STATE: String? = null
)
