package com.gz.goodneighbor.mvp_m.bean.my.community

/**
 * 用户-邻趣
 */
data class UserNeighbourhoodBean(
    var ADDRESS:String?=null,
    var PIC:String?=null,
    var REMARK:String?=null,
    var STATUS:String?=null,
    var TITLE:String?=null,
    var SHCONTENT:String?=null,
    var ID:String?=null,
    var UTILID:String?=null,
    var CERTIFICATENO:String?=null,
    var SUCCESSDATE:String?=null,//时间
    var CLICKNUMBER:Int?=null,
    var USERPIC:String?=null,
    var CARDFONT:String?=null,
    var CARDNO:String?=null,
    var GROUPNUMBER:String?=null,
    var PIC1:String?=null,
    var CVERSIONNO:Int?=null,
    var VERSIONNO:Int?=null,
    var CERTIFICATEPIC:String?=null,
    var CERTIFICATECONTENT:String?=null,
    var PARAM1:String?=null,
    var PARAM2:String?=null,
    var VALUE1:String?=null,
    var VALUE2:String?=null,
    var  WXURLCODE:String?=null,
    var  CUNAME:String?=null,
    var  INDEXDETAIL:String?=null,
)
