package com.gz.goodneighbor.mvp_m.bean.app

/**
 * Plain class with two nullable strings; unlike a data class, its equality is by reference.
 */
class HotSearchBean(
        var HOT_SEARCH:String?=null,
        var TYPE:String?=null
)
