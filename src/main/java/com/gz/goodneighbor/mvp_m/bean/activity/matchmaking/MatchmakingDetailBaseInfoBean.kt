/*
 * Pairs an Int img with text; mobile and isMobile default to empty and false.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

class MatchmakingDetailBaseInfoBean(var img: Int, var text: CharSequence, var mobile: String = "", var isMobile: Boolean = false)
