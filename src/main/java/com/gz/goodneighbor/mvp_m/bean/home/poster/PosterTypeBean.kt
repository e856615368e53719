package com.gz.goodneighbor.mvp_m.bean.home.poster

/**
 * 功能描述：海报类型
 */
data class PosterTypeBean(
        var ID: String? = null,
        var ROLELLEVEL: String? = null,
        var TYPE_NAME: String? = null,
        var TYPE_SHOW: String? = null,
)
