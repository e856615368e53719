/*
 * Holds one withdrawal record; every field is nullable and defaults to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

data class PartnerWithdrawRecordBean(
        var CREATEDATE:String?=null,
        var ID:String?=null,
        var MONEY:Double?=null,
        var REMARKS:String?=null,
        var RN:Int?=null,
        var STATUS:Int?=null
)
