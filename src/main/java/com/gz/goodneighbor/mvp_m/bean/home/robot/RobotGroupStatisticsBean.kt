/*
 * Holds one dated row of counts and a talk-person percentage, with every field but one defaulting
 * to null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotGroupStatisticsBean(
        var COUNTDATE: String? = null,
        var INCOUNT: Int? = null,
        var OUTCOUNT: Int? = null,
        var PERSONCOUNT: Int? = null,
        var RN: Int,
        var TALKCOUNT: Int? = null,
        var TALKPERSONCOUNT: Int? = null,
        var TALKPERSONPERCENT: Double? = null
)
