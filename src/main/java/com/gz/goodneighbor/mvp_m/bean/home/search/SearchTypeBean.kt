package com.gz.goodneighbor.mvp_m.bean.home.search

/**
 * 搜索结果分类
 */
data class SearchTypeBean(
        var CODE: String? = null,
        var NAME: String? = null,
        var LIST: MutableList<SearchItemBean>? = null
)
