/*
 * Data class of nullable string fields, plus an Int RN, a Boolean isOpen and a Double TOTAL.
 */
package com.gz.goodneighbor.mvp_m.bean.store

/**
 * Every property has a default, so IntegralBean() builds an instance; only isOpen (false) and
 * TOTAL (0.0) start non-null.
 */
data class IntegralBean(
    var isOpen: Boolean = false,
    var ADDRESS: String? = null,
    var CREATE_DATE: String? = null,
    var DETAIL: String? = null,
    var INTEGRAL: String? = null,
    var MOBILE: String? = null,
    var MODULENAME: String? = null,
    var NAME: String? = null,
    var ORDERCODE: String? = null,
    var RN: Int? = null,
    var TITLE: String? = null,
    var TYPE: String? = null,
    var STATUS: String? = null,
    var TOTAL: Double = 0.0
)
