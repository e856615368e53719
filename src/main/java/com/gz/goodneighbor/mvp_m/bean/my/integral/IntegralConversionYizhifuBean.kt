/*
 * Holds the fields of an order request as one record; every property is a mutable nullable String
 * defaulting to null, so an instance can start empty and be filled field by field, and amounts and
 * times stay as text rather than numbers.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

/**
 * As a data class, two instances are equal only when all 23 properties match, and copy can change
 * single fields.
 */
data class IntegralConversionYizhifuBean(
    var ACCOUNTID: String? = null,
    var ATTACHAMOUNT: String? = null,
    var BACKMERCHANTURL: String? = null,
    var BUSITYPE: String? = null,
    var CURTYPE: String? = null,
    var INSTITUTIONCODE: String? = null,
    var INSTITUTIONTYPE: String? = null,
    var MERCHANTID: String? = null,
    var ORDERAMOUNT: String? = null,
    var ORDERREQTRANSEQ: String? = null,
    var ORDERSEQ: String? = null,
    var ORDERTIME: String? = null,
    var ORDERVALIDITYTIME: String? = null,
    var PRODUCTAMOUNT: String? = null,
    var PRODUCTDESC: String? = null,
    var PRODUCTID: String? = null,
    var SERVICE: String? = null,
    var SIGN: String? = null,
    var SIGNTYPE: String? = null,
    var SUBJECT: String? = null,
    var SUBMERCHANTID: String? = null,
    var SWTICHACC: String? = null,
    var TRADENO: String? = null
)
