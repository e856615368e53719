package com.gz.goodneighbor.mvp_m.bean.mall.voucher

/**
 * 商铺类型
 */
data class VoucherTypeBean(
    var ID: String? = null,
    var NAME: String? = null,
    var PARENT_ID: String? = null,
    var PARENT_IDS: String? = null,
    var T_LEVEL: Int? = null
)
