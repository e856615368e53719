/*
 * Mutable holder of nineteen nullable string and integer fields, each defaulting to null so any
 * subset can be set.
 */
package com.gz.goodneighbor.mvp_m.bean.my.card

/**
 * A plain class, not a data class, so equality is by reference and no field-based copy or toString
 * is generated.
 */
class CardUseRecordBean(

    var ACTIVITYID: String? = null,
    var CARDTYPE: String? = null,
    var CREATE_DATE: String? = null,
    var ENDTIME: String? = null,
    var GETTIME: String? = null,
    var ID: String? = null,
    var INTRODUCE: String? = null,
    var MAXVALVE: Int? = null,
    var MINVALUE: Int? = null,
    var REMAINING_DAYS: Int? = null,
    var SCOPETYPE: Int? = null,
    var SOURCETYPE: Int? = null,
    var SOURCETYPEID: String? = null,
    var STARTTIME: String? = null,
    var STATUS: Int? = null,
    var UNIONID: String? = null,
    var USERID: String? = null,
    var VOUCHERVALUE: Int? = null,
    var date:String?=null
)
