/*
 * Describes one conversion item; every field is nullable with a null default, and PRICE is held as
 * a String.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

data class IntegralConversionItemBean(
        var ID:String?=null,
        var INTEGRAL:Int?=null,
        var NAME:String?=null,
        var PRICE:String?=null,
        var UNIT:String?=null,
        var REMARKS:String?=null
)
