package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * @description:日常运营-头部
 * */
data class DOMAHeadBean(
    var ACTIVEPOINTSTANDARD: Int = 0,
    var ADVSLOGANS: String? = null,
    var COU: Int = 0,
    var END_TIME: String? = null,
    var ID: String? = null,
    var ISUSE: String? = null,
    var NAME: String? = null,
    var PHASE: String? = null,
    var PIC: String? = null,
    var RESOURCESID: String? = null,
    var RESOURCESNAME: String? = null,
    var RESOURCESPIC: String? = null,
    var RESOURCESTYPE: Int? = null,
    var START_TIME: String? = null,
    var USEACTIVEPOINT: Int = 0
)
