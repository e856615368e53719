package com.gz.goodneighbor.mvp_m.bean

/**
 * 轮播广告 of the old screens (activity centre, insurance mall, my tasks), filled field by field
 * from the JSON (ADVIMG, ADVID, ADVNAME, STATUS, TYPE, ATTENTION, CONTENT, END_TIME, MEMO, PIC,
 * PRICE, START_TIME, TTYPE, TITLE, ADVURL).
 */
class MyBanner {
    var advImg: String? = null
    var advId: String? = null
    var advName: String? = null
    var status: String? = null
    var type: String? = null
    var attention: String? = null
    var content: String? = null
    var endTime: String? = null
    var memo: String? = null
    var pic: String? = null
    var price: String? = null
    var startTime: String? = null
    // Java callers use settType, as the field tType names it.
    @set:JvmName("settType")
    @get:JvmName("gettType")
    var tType: String? = null
    var title: String? = null
    var advurl: String? = null
}
