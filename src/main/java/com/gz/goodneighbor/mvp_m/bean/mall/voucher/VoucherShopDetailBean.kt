package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

/**
 * Comment: 商家详情
 */
data class VoucherShopDetailBean(
    var ADID: String? = null,
    var CID: String? = null,
    var CNAME: String? = null,
    var CREATE_TIME: Long? = null,
    var CUID: String? = null,
    var EMPUSERID: String? = null,
    var FLAG: Int? = null,
    var NAME: String? = null,
    var CLPIC: String? = null,
    var SHOPVOUCHERLIST: MutableList<GoodInfo>? = arrayListOf(),
    var STATUS: String? = null,
    var USERID: String? = null,
    var ADDRESS: String? = null,
    var BANKCARD: String? = null,
    var BANKNAME: String? = null,
    var BANKUSERNAME: String? = null,
    var BGPIC: String? = null,
    var BLPIC: String? = null,
    var CMEMO: String? = null,
    var CREMARK: String? = null,
    var CSTAR: Int? = null,
    var LATITUDE: Double? = null,
    var LONGITUDE: Double? = null,
    var MOBILE: String? = null,
    var PHONE: String? = null,
    var PRODUCT: String? = null,
    var SHOPCODE: String? = null,
    var TAGS: String? = null
)
