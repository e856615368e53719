/*
 * Both fields are nullable strings that default to null, so either may be missing.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class LogisticsRecord(
    var ACCEPTSTATION: String? = null,// 接收到的信息
    var ACCEPTTIME: String? = null// 信息发出的时间
)
