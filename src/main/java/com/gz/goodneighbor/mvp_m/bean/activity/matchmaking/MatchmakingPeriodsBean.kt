/*
 * Describes one activity period with its area, sign-up count, end time, QR and share fields.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

/**
 * Every property defaults to null, including the counts and ENDDATE, so readers must null-check
 * before doing arithmetic or formatting.
 */
data class MatchmakingPeriodsBean(var AREANAME: String? = null,//活动区域名称
                                  var BMCOUNT: Int? = null,//已报名人数
                                  var ENDDATE: Long? = null,//结束时间
                                  var ENTERNUMBER: Int? = null,
                                  var ID: String? = null,
                                  var EWMURL: String? = null,
                                  var SHARE_TXT: String? = null,
                                  var NAME: String? = null,
                                  var SHAREPIC: String? = null,
                                  var STAUTS: String? = null) {
}
