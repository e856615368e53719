package com.gz.goodneighbor.mvp_m.bean.home.poster

/**
 * 功能描述：电子海报数据
 */
data class PosterDetailBean(
        var BROWSE_TIME: Long? = null,
        var CANUSE: String? = null,
        var INFORMATIONID: String? = null,//海报id
        var INFORMATION_MEDIA: String? = null,
        var INFORMATION_TYPE: String? = null,
        var NAME: String? = null,//海报名称
        var REMARKS: String? = null,
        var SHARETXTLIST: List<SHARETXTLIST>? = null,
        var SHARE_COUNT: Int? = null,
        var SHARE_URL: String? = null,
        var TAGS_NAME: String? = null,
        var TYPE_ID: String? = null,//模板类型
)
