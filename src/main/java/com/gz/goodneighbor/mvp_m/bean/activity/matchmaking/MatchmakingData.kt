/*
 * Holds five nullable strings, all defaulting to null, and an Int SUCNUM that defaults to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

data class MatchmakingData(
        var MATCHMAKING_ADVICE: String? = null,
        var MATCHMAKING_CONCEPT: String? = null,
        var MATCHMAKING_INTRODUCE: String? = null,
        var MATCHMAKING_QRCODE: String? = null,
        var SUCNUM: Int = 0,
        var REMARKS: String? = null) {
}
