package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 阶段
 */
data class DOMAStageBean(
    var NAME: String? = null,
    var PHASE: String? = null
)
