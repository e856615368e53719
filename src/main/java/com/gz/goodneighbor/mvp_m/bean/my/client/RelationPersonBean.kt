/*
 * Holds one person entry inside a Relations page; every field is nullable and defaults to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class RelationPersonBean(
    var CREATE_DATE: String? = null,
    var CUPIC: String? = null,
    var MOBILE: String? = null,
    var NAME: String? = null,
    var OPENID: String? = null,
    var RN: Int? = null,
    var USERID: String? = null
)
