package com.gz.goodneighbor.mvp_m.bean.my.client

/**
 * 爱好标签
 */
data class ClientTagBean(
    var TAG: String? = null,//标签
    var TAGCOUNT: String? = null//标签数量
)
