/*
 * Four nullable strings plus RN, the only numeric property; all default to null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotAutoReplyRecordBean(
        var CONTENT: String? = null,
        var CREATE_DATE: String? = null,
        var ID: String? = null,
        var RN: Int? = null,
        var TYPE: String? = null
        )
