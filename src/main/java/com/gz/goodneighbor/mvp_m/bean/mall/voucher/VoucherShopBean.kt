/*
 * Holds one shop record together with its list of voucher goods, a location given as latitude and
 * longitude strings, a numeric distance and a tags string.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

/**
 * Every property is a nullable var that defaults to null, so the class can be built with no
 * arguments and each field needs a null check before use; equals, hashCode and copy cover all
 * eighteen properties.
 */
data class VoucherShopBean(
        var ADID: String? = null,
        var CID: String? = null,
        var CNAME: String? = null,
        var CREATE_TIME: Long? = null,
        var CUID: String? = null,
        var EMPUSERID: String? = null,
        var FLAG: Int? = null,
        var NAME: String? = null,
        var RN: Int? = null,
        var SHOPVOUCHERLIST: List<GoodInfo>? = null,
        var STATUS: String? = null,
        var USERID: String? = null,
        var VOUCHERCOU: Int? = null,
        var CLPIC: String? = null,
        var LATITUDE: String? = null,
        var LONGITUDE: String? = null,
        var DISTANCE: Double? = null,
        var TAGS: String? = null

)
