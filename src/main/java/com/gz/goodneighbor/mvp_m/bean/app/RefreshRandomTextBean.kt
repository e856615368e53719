package com.gz.goodneighbor.mvp_m.bean.app

/**
 * Data class that pairs a nullable HINT string with a nullable ID string.
 */
data class RefreshRandomTextBean(
        var HINT:String?=null,
        var ID:String?=null
)
