package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * E家辖区 -- 问编答思 -- Bean
 */
data class DOQTipBean(
    var ID: String? = null,
    var PROMPTS: String? = null,
    var TITLE: String? = null,
    var list: MutableList<String> = mutableListOf()
)
