/*
 * Plain data holder with sixteen nullable fields, each null by default, so an instance can be
 * built empty and filled in later.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotPayInfoBean(
    var CREATE_BY: String? = null,
    var CREATE_DATE: String? = null,
    var DAYS: Int? = null,
    var DEL_FLAG: String? = null,
    var END_TIME: String? = null,
    var ID: String? = null,
    var PIC: String? = null,
    var PICS: String? = null,
    var ISUSE:String?=null,
    var NAME: String? = null,
    var ORIGINAL_PRICE: Double? = null,
    var REDUCED_PRICE: Double? = null,
    var START_TIME: String? = null,
    var STATUS: String? = null,
    var UPDATE_BY: String? = null,
    var UPDATE_DATE: String? = null
)
