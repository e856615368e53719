/*
 * Plain data holder whose three fields are all nullable and start as null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotNoticeRecordBean(
    var CREATE_DATE: String? = null,
    var REMARK: String? = null,
    var RN: Int? = null
)
