/*
 * Holds one conversion record; unlike IntegralConversionItemBean, INTEGRAL is a String and PRICE a
 * Double, and every field defaults to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

data class IntegralConversionRecordBean(var CREATE_DATE:String?=null,
                                    var INTEGRAL:String?=null,
                                    var NAME:String?=null,
                                    var RN:Int?=null,
                                        /**手机*/
                                    var MOBILE:String?=null,
                                        var PRICE:Double?=null
)
