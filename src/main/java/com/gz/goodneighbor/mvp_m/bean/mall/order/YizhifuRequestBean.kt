/*
 * Groups twenty-three string fields into one mutable value object. The field names point to order,
 * merchant, amount, time, product and signature data. Amounts and times are held as text, so
 * whoever sets them chooses their format.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.order

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property.
 * Because each parameter has a default, an instance can be built with no arguments and then filled
 * one field at a time.
 */
data class YizhifuRequestBean(var ACCOUNTID: String = "",
                              var ATTACHAMOUNT: String = "",
                              var BACKMERCHANTURL: String = "",
                              var BUSITYPE: String = "",
                              var CURTYPE: String = "",
                              var INSTITUTIONCODE: String = "",
                              var INSTITUTIONTYPE: String = "",
                              var MERCHANTID: String = "",
                              var ORDERAMOUNT: String = "",
                              var ORDERREQTRANSEQ: String = "",
                              var ORDERSEQ: String = "",
                              var ORDERTIME: String = "",
                              var ORDERVALIDITYTIME: String = "",
                              var PRODUCTAMOUNT: String = "",
                              var PRODUCTDESC: String = "",
                              var PRODUCTID: String = "",
                              var SERVICE: String = "",
                              var SIGN: String = "",
                              var SIGNTYPE: String = "",
                              var SUBJECT: String = "",
                              var SUBMERCHANTID: String = "",
                              var SWTICHACC: String = "",
                              var TRADENO: String = "")
