/*
 * Wraps a single CUSTOMERNUMBER count, which is zero when no value is given.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

data class MatchmakingMyClientBean(var CUSTOMERNUMBER: Int = 0)
