package com.gz.goodneighbor.mvp_m.bean.home

/**
 * 首页各类消息数据实体
 */
data class HomeNewsBean (
    var BROWSE_TIME: Int = 0,//浏览 量
    var BUY_INTEGRAL: String? = null,
    var BUY_MONEY: String? = null,
    var CANUSE: String? = null,
    var INFORMATIONID: String? = null,//文章id
    var INFORMATION_IMAGE: String? = null,// 图片
    var INFORMATION_TYPE: String? = null,// 类型
    var NAME: String? = null,
    var REMARKS: String? = null,
    var RN: Int = 0,
    var SHARE_COUNT: Int = 0,
    var SHARE_DETAIL: String?= null,
    var SHARE_PIC: String? = null,
    var SHARE_TITLE:String? = null,
    var SHARE_URL:String? = null,
    var TAGS_NAME:String? = null,
    var TYPE_ID:String? = null,// 其他类型id
    var USERID:String? = null,
    var USERNAME:String? = null,
    var SHARE_TXT: String? = null,
    var EFFECTIVE_TIME: String? = null
)
