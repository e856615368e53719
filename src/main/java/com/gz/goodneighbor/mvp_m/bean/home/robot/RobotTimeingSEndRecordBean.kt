package com.gz.goodneighbor.mvp_m.bean.home.robot

/**
 *字段：CONTENT->CONTENT,创建时间->CREATE_DATE,状态->STATUS,消息类型->TYPE，行数->RN
 */
data class RobotTimeingSEndRecordBean(
    var CONTENT: String? = null,
    var CREATE_DATE: String? = null,
    var RN: Int? = null,
    var FROMUSER: String? = null,
    var STATUS: String? = null,
    var TYPE: String
)
