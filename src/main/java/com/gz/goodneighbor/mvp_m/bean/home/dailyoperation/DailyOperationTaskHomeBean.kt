package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

//每日运营首页 bean
data class DailyOperationTaskHomeBean(
    var COUNTS: Int = 0,
    var OK_COUNT: Int = 0,
    var USERID: String? = null,
    var list: MutableList<DailyOperationTaskBean>? = null//每日任务对象
)
