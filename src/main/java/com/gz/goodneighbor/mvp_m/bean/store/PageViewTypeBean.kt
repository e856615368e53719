package com.gz.goodneighbor.mvp_m.bean.store

/**浏览分类*/
data class PageViewTypeBean(
    var MODULEID : String? = null, //分类id
    var MODULENAME : String? = null //分类名称
)
