package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 运营进度
 */
data class DOTProgressBean(
    var COUNTS: Int = 0,
    var DAYS: String? = null,
    var week: Int? = null,
    var OK_COUNT: Int = 0,
    var USERID: String? = null,
    var day: Int = 0,
    var progress: Int = -1//当前周进度
)
