/*
 * Holds the details of one matchmaking profile as mutable properties. These cover profile text
 * fields, view and share counters, two tag lists typed with MatchmakingSearchBean's nested tag
 * bean, a list of string maps, share link fields, and a nested RelevanceTabstatus.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM.
 * Only relevanceTabstatus (a fresh instance per object) and the Int counters start non-null, and
 * SUMLOVE stays nullable despite starting at 0. As a data class, equals, hashCode and copy use
 * every property, and copy is shallow, so copies share the same lists and RelevanceTabstatus.
 */
data class MatchmakingDetailsBean(
        var ADDRESS: String? = null,
        var ATTR2: String? = null,
        var ATTR3: String? = null,
        var ATTR4: String? = null,
        var ATTR5: String? = null,
        var REMARKS: String? = null,
        var CONSTELLATION: String? = null,//星座
        var CUPIC: String? = null,
        var ID: String? = null,
        var INCOME: String? = null,
        var INTRODUCTION: String? = null,
        var LOOKNUM: Int=0,
        var MA_AGE: String? = null,
        var MA_EDUCATION: String? = null,//学历
        var MA_HEIGHT: String? = null,//身高
        var MA_NICKNAME: String? = null,//昵称
        var MA_PIC: String? = null,//头像
        var MA_SEX: String? = null,
        var OPENID: String? = null,
        var PIC: String? = null,
        var SHARENUM: Int=0,//分享次数
        var SUMSHARENUM: Int =0,
        var attrlist: MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>? = null,
        var attrlistOther: MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>? = null,
        var otherListFind: List<Map<String, String>>? = null,
        var pic: String? = null,
        var relevanceTabstatus: RelevanceTabstatus=RelevanceTabstatus(),
        var SHAREURL: String? = null,
        var SHAREPIC: String? = null,
        var SHARETITLE: String? = null,
        var SHAREDETAIL: String? = null,
        var MA_MARRIAGE: String? = null,
        var ISSUB: String? = null,
        var CREATE_DATE: String? = null,

        var MOBILE: String? = null,
        var ISMINE: String? = null,
        var ISSUCCESS: String? = null,
        var CITY: String? = null,
        var MY_WORK: String? = null,
        var SUMLOVE: Int? = 0,
        var BUSERNAME: String? = null,
        var BUSERCUPIC: String? = null,
        var WXURL: String? = null

)
