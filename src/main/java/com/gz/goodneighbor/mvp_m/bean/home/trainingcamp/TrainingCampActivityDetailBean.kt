/*
 * Holds one record of twenty-seven nullable, mutable properties, with no logic of its own beyond
 * what a Kotlin data class generates.
 */
package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in
 * later; callers must null-check any field read, and the generated equals, hashCode and copy
 * compare and carry all properties.
 */
data class TrainingCampActivityDetailBean(
        var CAMPCOUNT: Int? = null,
        var CAMPDETAILS: String? = null,
        var CREATE_BY: String? = null,
        var CREATE_DATE: Long? = null,
        var DEL_FLAG: String? = null,
        var QISHU: String? = null,
        var END_SIGN: Long? = null,
        var GROUPID: String? = null,
        var ICO: String? = null,
        var ID: String? = null,
        var ISUSE: String? = null,
        var NAME: String? = null,
        var ORIGINAL_PRICE: Int? = null,
        var PIC: String? = null,
        var REDUCED_PRICE: Int? = null,
        var RN: Int? = null,
        var SHOW_NAME: String? = null,
        var STARS: String? = null,
        var STARTTIME: String? = null,
        var START_SIGN: Long? = null,
        var START_TIME: Long? = null,
        var STAUTS: String? = null,
        var ISSIGN: String? = null,
        var STUPCOUNT: Int? = null,
        var UPDATE_BY: String? = null,
        var PURCHASEURL: String? = null,
        var UPDATE_DATE: Long? = null
)
