package com.gz.goodneighbor.mvp_m.bean.home.search

/**
 * @desc 当前选中项的索引
 */
data class SearchTypeInfoBean(var index : Int= -1)
