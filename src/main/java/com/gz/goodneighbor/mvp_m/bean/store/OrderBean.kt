/*
 * Holds one store order record as a Kotlin data class with mutable properties, so equals,
 * hashCode, toString and copy are generated from all its fields.
 */
package com.gz.goodneighbor.mvp_m.bean.store

/**
 * Only OPENID, PAYDATE and PIC must be passed when constructing it; every other property has a
 * default, null for the nullable ones and 0 for QUANTITY and BACK_INTEGRAL.
 */
data class OrderBean(
        var OPENID:String,
        var PAYDATE : String,
        var PIC : String,
        var CONVERT : Int?=null,
        var CREATE_DATE : String?=null,
        var GOODSID : String?=null,
        var GOODS_NAME : String?=null,
        var GOODS_PIC : String?=null,
        var ATTR_NAME : String?=null,
        var ID : String?=null,
        var INTEGRAL : Int?=null,
        var MOBILE : String?=null,
        var NAME : String?=null,
        var ORDERCODE : String?=null,
        var PAYTYPE : Int?=null,
        var REDUCED_PRICE :Double?=null,
        var RN : Int?=null,
        var STATUS : Int?=null,
        var TOTAL : Double?=null,
        var TOTALINTEGRAL : Int?=null,
        var USERID : String?=null,
        var CONVERT_COUNT : Int?=null,
        var TAGS : String?=null,
        var ADDRESS : String?=null,
        var QUANTITY : Int = 0,//兑换数量
        var BACK_INTEGRAL : Int = 0//返还积分

)
