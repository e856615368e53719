package com.gz.goodneighbor.mvp_m.bean.home.news

/**
 *  资讯分类
 */
data class NewsTypeBean(
        var ID: String?=null, // 分类ID
        var TYPE_NAME: String?=null,//分类名称
        var TYPE_SHOW: String?=null//分类类型
)
