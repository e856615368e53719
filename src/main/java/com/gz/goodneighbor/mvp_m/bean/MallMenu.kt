package com.gz.goodneighbor.mvp_m.bean

data class MallMenu(
    var T_LEVEL: Int? = null,
    var PARENT_IDS: String? = null,
    var PARENT_ID: String? = null,
    var ID: String? = null,
    var PIC: String? = null,
    var NAME: String? = null,
    var UNIFIEDCODE: String? = null
) {
    companion object {
        // 优惠券类型
        const val UNIFIEFCODE_VOUCHER: String = "11111"
        // 门票类型
        const val UNIFIEFCODE_TICKET: String = "10000"

        /** The codes are constants: read them directly or through these getters. */
        fun getUNIFIEFCODE_VOUCHER(): String = UNIFIEFCODE_VOUCHER
        fun getUNIFIEFCODE_TICKET(): String = UNIFIEFCODE_TICKET
    }
}
