/*
 * Carries one customer dynamic record as a plain data holder, adding message fields, REALNUM and
 * TYPE beyond the browsing-history record.
 */
package com.gz.goodneighbor.mvp_m.bean.home.customer

/**
 * All properties are nullable and default to null.
 */
data class CustomerDynamicBean (
        var CREATE_DATE: String? = null,
        var CUID: String? = null,
        var CUPIC: String? = null,
        var MSGID: String? = null,
        var MSGNAME: String? = null,
        var MSGPIC: String? = null,
        var NAME: String? = null,
        var NUM: Int? = null,
        var REALNUM: Int? = null,
        var OPENID: String? = null,
        var TYPE: String? = null,
        var RN: Int? = null
)
