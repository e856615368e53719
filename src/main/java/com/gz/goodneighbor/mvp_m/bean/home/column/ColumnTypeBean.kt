package com.gz.goodneighbor.mvp_m.bean.home.column

/**
 * 栏目分类
 */
data class ColumnTypeBean(
    var ID: String,
    var NAME: String
)
