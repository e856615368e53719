package com.gz.goodneighbor.mvp_m.bean.home.news

/**
 * 资讯详情
 */
data class NewsDetailBean(
    var BROWSE_TIME: Int? = null//浏览次数
    ,var CANUSE: String? = null
    ,var INFORMATIONID: String? = null //序号
    ,var INFORMATION_CONTENT: String? = null //内容
    ,var INFORMATION_IMAGE: String? = null //资讯图片
    ,var INFORMATION_TYPE: String? = null //资讯类型
    ,var INFORMATION_URL: String? = null //资讯url
    ,var NAME: String? = null //发布人姓名
    ,var REMARKS: String? = null //备注
    ,var SHARE_COUNT: Int? = null //分享次数
    ,var SHARE_DETAIL: String? = null //分享 内容
    ,var SHARE_PIC: String? = null//分享图片
    ,var SHARE_TITLE: String? = null //分享标题
    ,var SHARE_URL: String? = null //分享 url
    ,var TAGS_NAME: String? = null //标签
    ,var TYPE_ID: String? = null //序号
    ,var GOODSID: String? = null //商品 ID
    ,var GOODS_NAME: String? = null
    ,var GOODS_PIC :String? = null
    ,var ROLELLEVEL:Int = 0

)
