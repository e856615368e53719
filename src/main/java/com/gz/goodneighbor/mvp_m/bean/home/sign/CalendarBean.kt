package com.gz.goodneighbor.mvp_m.bean.home.sign

import java.util.Calendar

/**
 * Every field defaults to null, so a cell can be built empty.
 */
class CalendarBean(
    var day: Int? = null,//日期
    var type: Int? = null,//day 对应的type
    var date: Calendar? = null,//日期对应的Calendar time
    var signData: SignData? = null
)
