/*
 * Holds one coupon activity record: counts, value bounds, time spans, images and a local received
 * flag. Every property is mutable and has a default, so the bean can be created empty and filled
 * in field by field.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

/**
 * This is a plain class, not a data class, so equals and hashCode compare identity, and two beans
 * with the same ID are not equal.
 */
class GetTicketBean(
    /**
     * 是否已经领取了
     */
    var mIsAlreadyReceived: Boolean = false,
    /**
     * 优惠券总数量
     */
    var ACTIVITYCARDCOUNT: Int? = null,
    var ACTIVITYCOUNT: Int? = null,
    var ACTIVITYNAME: String? = null,
    var ACTIVITYSUBTITLE: String? = null,
    var CARDTYPE: String? = null,
    var CLASSIFICATION: String? = null,
    var DAYCOUNT: Int? = null,
    var DEL_FLAG: String? = null,
    var ENDTIME: Long? = null,
    var EVERYONECANHAVECOUNT: Int? = null,
    var ID: String? = null,
    var INTRODUCE: String? = null,
    var MAXVALVE: Double? = null,
    var MINVALUE: Double? = null,
    var MYACTIVITYCARDCOUNT: Int? = null,
    var NAME: String? = null,
    var PARTICIPATEWAY: Int? = null,
    var PERIOD_VALIDITY_TYPE: Int? = null,
    var RN: Int? = null,
    var SCOPETYPE: Int? = null,
    var STARTTIME: Long? = null,
    var STATUS: Int? = null,
    var SUBTITLE: String? = null,
    var VALIDITYENDTIME: Long? = null,
    var VALIDITYSTARTTIME: Long? = null,
    var VOUCHERVALUE: Double? = null,
    var CARDICO: String? = null,
    var CARDIMG: String? = null,
    var GOODSID: String? = null
)
