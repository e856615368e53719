/*
 * Holds a customer's profile; each field is a nullable string defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class Customer(
        var CUID: String? = null,
        var CUPIC: String? = null,
        var MOBILE: String? = null,
        var NAME: String? = null,
        var NICKNAME: String? = null,
        var SEX: String? = null,
        var BIRTHDAY: String? = null
)
