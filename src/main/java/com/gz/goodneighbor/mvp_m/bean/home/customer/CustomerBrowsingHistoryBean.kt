/*
 * Carries one customer browsing-history record as a plain data holder.
 */
package com.gz.goodneighbor.mvp_m.bean.home.customer

/**
 * Every property is nullable and defaults to null, so the class also has a no-argument
 * constructor.
 */
data class CustomerBrowsingHistoryBean(
        var CREATE_DATE: String? = null,
        var CUID: String? = null,
        var CUPIC: String? = null,
        var NAME: String? = null,
        var NUM: Int? = null,
        var OPENID: String? = null,
        var RELATIONID: String? = null,
        var RN: Int? = null
)
