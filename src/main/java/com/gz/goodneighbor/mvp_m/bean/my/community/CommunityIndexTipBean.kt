/*
 * Holds eight nullable, mutable string fields, each defaulting to null, so callers can set or
 * leave out any of them.
 */
package com.gz.goodneighbor.mvp_m.bean.my.community

/**
 * As a data class, equals, hashCode, toString and copy use all eight fields.
 */
data class CommunityIndexTipBean (
        var AGREEMENTURL:String?=null,  //电子协议完整网址
        var ATTR1:String?=null, //协议名称
        var ATTR2:String?=null, //宣传区完整地址
        var ATTR3:String?=null, //申镇完整地址
        var DEMOPIC:String?=null,   //套图完整地址
        var DEMOTEXT:String?=null,  //申请说明
        var DEMOUSERPIC: String? = null, //栽图完整地址
        var DEMOCARDFONTPIC:String?=null //图片加文字完整地址
)
