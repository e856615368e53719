/*
 * Carries one share record as a plain data holder whose properties are all nullable and default to
 * null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.customer

data class MyShareBean (
        var CUPIC: String? = null,
        var MSGID: String? = null,
        var NAME: String? = null,
        var CREATEDATE: String? = null,
        var PIC: String? = null,
        var RN: Int? = null,
        var TYPE: String? = null
)
