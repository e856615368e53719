/*
 * Holds one training-camp record in a data class whose properties are all mutable and nullable
 * with null defaults, so an instance can be built empty and filled field by field.
 */
package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/**
 * As a data class, equals, hashCode, toString and copy cover every property; counts and prices are
 * Int, while dates, times and flags such as ISSIGN stay String, so callers must parse or compare
 * them as text.
 */
data class TraiingCampActivityBean(
        var CAMPCOUNT:Int? = null,
        var CAMPDETAILS:String? = null,
        var CREATE_BY:String? = null,
        var CREATE_DATE:String? = null,
        var DEL_FLAG:String? = null,
        var QISHU:String? = null,
        var END_SIGN:String? = null,  //结束签到
        var GROUPID:String? = null,
        var ICO:String? = null,
        var ID:String? = null,
        var ISUSE:String? = null,
        var NAME:String? = null,
        var ORIGINAL_PRICE:Int? = null,  //原价
        var PIC:String? = null,
        var REDUCED_PRICE:Int? = null,  //优惠价
        var RN:Int? = null,
        var SHOW_NAME:String? = null,
        var STARS:String? = null,
        var STARTTIME:String? = null,
        var START_SIGN:String? = null,    //开始签到
        var START_TIME:String? = null,
        var STAUTS:String? = null,
        var ISSIGN:String? = null,     //是否已经签到
        var STUPCOUNT:Int? = null,      //参训人数
        var UPDATE_BY:String? = null,
        var UPDATE_DATE:String? = null
)
