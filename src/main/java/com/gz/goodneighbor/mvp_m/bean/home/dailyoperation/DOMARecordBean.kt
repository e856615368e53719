package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 每日运营助手记录实体类
 */
data class DOMARecordBean(
    var ACTIVEPOINTSTANDARD: Int = 0,
    var ADVSLOGANS: String? = null,
    var END_TIME: String? = null,
    var ID: String? = null,
    var NAME: String? = null,
    var PHASE: String? = null,
    var PIC: String? = null,
    var RESOURCESID: String? = null,
    var RESOURCESNAME: String? = null,
    var RESOURCESPIC: String? = null,
    var RESOURCESTYPE: String? = null,
    var RN: Int? = null,
    var START_TIME: String? = null,
    var STATUS: String? = null,
    var TIMEFRAME: String? = null,
    var activePointRecordList: List<DOMARecordTaskBean>? = null,
    var userId: String? = null
)
