/*
 * Carries one home entry's nullable text and content fields plus signTimes; only isSigned is
 * non-nullable, defaulting to false.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class IndexBean(
        var NAME: String? = null,
        var PIC: String? = null,
        var MODETYPE: String? = null,
        var CONTENTID: String? = null,
        var REMARKS: String? = null,
        var signTimes: Int? = null,
        var isSigned: Boolean = false
)
