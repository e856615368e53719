/*
 * Holds an order's QR code details, with isExpand as a custom expand flag.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class OrderQrBean(
    var isExpand: Boolean? = false,//自定义扩展
    var CODENUM: String? = null,
    var QRCODE: String? = null,
    var STATUS: Int? = null,
    var APPOINTMENTURL: String? = null
)
