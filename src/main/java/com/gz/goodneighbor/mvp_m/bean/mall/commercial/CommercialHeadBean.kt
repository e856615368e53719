/*
 * Holds sixteen nullable properties, each defaulting to null, so an instance can be built with no
 * arguments and then filled field by field.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.commercial

/**
 * As a data class, its equals, hashCode, toString and copy all work over these sixteen constructor
 * properties.
 */
data class CommercialHeadBean(
        var APP_ADD_URL: String? = null,
        var DOWLOND_DETAILS: String? = null,
        var DOWLOND_PIC: String? = null,
        var DOWLOND_TITLE: String? = null,
        var DOWLOND_URL: String? = null,
        var GOODSNUM: Int? = null,
        var INTEGRAL: Int? = null,
        var NEWORDERNUM: Int? = null,
        var NEW_MESSAGE: String? = null,
        var ORDERNUM: Int? = null,
        var SHARE_DETAILS: String? = null,
        var SHARE_PIC: String? = null,
        var SHARE_TITLE: String? = null,
        var SHARE_URL: String? = null,
        var SHOPNUM: Int? = null,
        var USERID: String? = null
)
