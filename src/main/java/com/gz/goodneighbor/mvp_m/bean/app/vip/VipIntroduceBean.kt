/*
 * Holds one VIP introduction record: text fields such as name, title, title color, details and
 * button icon, plus create and update data.
 */
package com.gz.goodneighbor.mvp_m.bean.app.vip

/**
 * Each property defaults to null, so the class can be built with no arguments; the two dates are
 * Long and ROLELLEVEL is an Int.
 */
data class VipIntroduceBean(
        var BUTTON_ICO: String? = null,
        var CREATE_BY: String? = null,
        var CREATE_DATE: Long? = null,
        var DEL_FLAG: String? = null,
        var DETAILS: String? = null,
        var ID: String? = null,
        var MODEL_CODE: String? = null,
        var NAME: String? = null,
        var REMARKS: String? = null,
        var ROLELLEVEL: Int? = null,
        var TITLE_COLOR: String? = null,
        var TITLE_NAME: String? = null,
        var UPDATE_BY: String? = null,
        var UPDATE_DATE: Long? = null
)
