/*
 * Describes one participant entry of an activity as a plain data holder whose upper-case property
 * names are used as they stand.
 */
package com.gz.goodneighbor.mvp_m.bean.activity

/**
 * Every one of the nine properties is nullable and defaults to null, so the no-argument
 * constructor gives an empty record.
 */
data class ActivityJoinsBean( var CREATEDATE: String? = null,
                              var CUID: String? = null,
                              var CUMOBIL: String? = null,
                              var CUPIC: String? = null,
                              var NICKNAME: String? = null,
                              var NUM: Int? = null,
                              var OPENID: String? = null,
                              var RELATIONID: String? = null,
                              var RN: Int? = null)
