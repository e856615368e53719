/*
 * Mutable record for one person; text fields default to null, ORDERCOUNT and RN to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

data class PertnerPersonBean(var CUPIC: String? = null, var MOBILE:String? = null, var NAME:String? = null
                             , var OPENID:String? = null, var ORDERCOUNT:Int = 0, var RN:Int = 0, var REGTIME:String? = null)
