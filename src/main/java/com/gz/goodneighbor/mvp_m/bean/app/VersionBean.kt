package com.gz.goodneighbor.mvp_m.bean.app

//版本更新信息
data class VersionBean(
        var VERCODE: Int? = null,
        var VERMEMO: String? = null,
        var VERMUST: String? = null,
        var VERNAME: String? = null,
        var VERNUMBER: String? = null
)
