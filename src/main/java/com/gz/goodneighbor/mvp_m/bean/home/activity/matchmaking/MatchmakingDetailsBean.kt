/*
 * Holds one matchmaking profile's details as a single mutable data class, with text fields,
 * counters, two tag lists typed by MatchmakingSearchBean's tag class and a RelevanceTabstatus.
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for it.
 */
package com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking

import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.RelevanceTabstatus

/**
 * Most text fields default to null, so readers must null-check them. LOOKNUM, SHARENUM and
 * SUMSHARENUM start at 0 and are never null, while SUMLOVE is nullable but also starts at 0. PIC
 * and pic are two separate properties because Kotlin names are case-sensitive. relevanceTabstatus
 * is never null and gets a fresh RelevanceTabstatus per instance.
 */
data class MatchmakingDetailsBean(

    var ADDRESS: String? = null,

    var ATTR2: String? = null,

    var ATTR5: String? = null,

    var CONSTELLATION: String? = null,

    var CUPIC: String? = null,

    var ID: String? = null,

    var INCOME: String? = null,

    var INTRODUCTION: String? = null,

    var LOOKNUM: Int = 0,

    var MA_AGE: String? = null,

    var MA_EDUCATION: String? = null,

    var MA_HEIGHT: String? = null,

    var MA_NICKNAME: String? = null,

    var MA_PIC: String? = null,

    var MA_SEX: String? = null,


    var OPENID: String? = null,

    var PIC: String? = null,

    var SHARENUM: Int = 0,

    var SUMSHARENUM: Int = 0,

    var attrlist: List<MatchmakingSearchBean.MatchmakingSearchTagBean>? = null,

    var attrlistOther: List<MatchmakingSearchBean.MatchmakingSearchTagBean>? = null,

    var pic: String? = null,

    var relevanceTabstatus: RelevanceTabstatus = RelevanceTabstatus(),

    var SHAREURL: String? = null,

    var SHAREPIC: String? = null,

    var SHARETITLE: String? = null,
    var SHAREDETAIL:String?=null,
    var MA_MARRIAGE: String? = null,
    var ISSUB: String? = null,
    var CREATE_DATE:String?=null,

    var MOBILE: String? = null,
    var ISMINE: String? = null,
    var ISSUCCESS: String? = null,
    var CITY: String? = null,
    var MY_WORK: String? = null,
    var SUMLOVE: Int? = 0,
    var WXURL: String? = null
)
