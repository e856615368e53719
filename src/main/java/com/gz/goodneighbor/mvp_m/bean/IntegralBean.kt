/*
 * Plain holder for one points change record; every field starts null.
 */
package com.gz.goodneighbor.mvp_m.bean

/**
 * 描述：积分变更模型
 */
class IntegralBean {
    var CREATE_TIME: String? = null// 创建时间
    var INTEGRAL: String? = null// 积分变动
    var RN: String? = null
    var TNAME: String? = null
}
