package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 每日运营助手活动列表子布局布局实体类
 */
data class DOMARecordTaskBean(
    var ACTIVE_POINT: Int = 0,
    var END_TIME: String? = null,
    var ID: String? = null,
    var PHASE: String? = null,
    var START_TIME: String? = null,
    var STATUS: String? = null,
    var TASK_IMPLEMENT: String? = null,
    var TITLE: String? = null,
    var TYPE: String? = null,
    var USERID: String? = null
)
