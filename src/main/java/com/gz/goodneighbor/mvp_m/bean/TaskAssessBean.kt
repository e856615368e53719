/*
 * Holds one task record as flat, nullable properties named by their upper-case keys; it only
 * stores values and has no logic of its own.
 */
package com.gz.goodneighbor.mvp_m.bean

/**
 * Every property defaults to null, so an instance can be built without arguments; equals and copy
 * cover all properties, and unset ones stay null for readers to check.
 */
data class TaskAssessBean(
        var BFCOUNT: String? = null,
        var BFFOLLOWUP: String? = null,
        var BFFOLLOWUPDATE: Long? = null,
        var BFFOLLOWUPPLAN: String? = null,
        var BFMOBILE: String? = null,
        var BFREMARK: String? = null,
        var BFRESULT: String? = null,
        var BFSUBJECT: String? = null,
        var CONSULT: String? = null,
        var COUNTNUM: Int? = null,
        var CREATE_TIME: String? = null,
        var DO_COUNT: Int? = null,
        var DO_WEEK: Int? = null,
        var ISEDAY: String? = null,
        var KHNAME: String? = null,
        var LLEVEL: Int? = null,
        var PIC: String? = null,
        var STATUS: Int? = null,
        var TASK_DETAIL: String? = null,
        var TASK_RULE: String? = null,
        var TYPE: Int? = null,
        var USERID: String? = null,
        var END_TIME: String? = null
)
