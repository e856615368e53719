/*
 * Data class of five nullable string fields, each defaulting to null, with generated equality and
 * copy.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

data class MatchmakingShareUserBean(
        var CUPIC:String?=null,
        var ID:String?=null,
        var MA_NICKNAME:String?=null,
        var MA_PIC:String?=null,
        var OPENID:String?=null

)
