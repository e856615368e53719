package com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine

/*******************************************************************************
 *
 * 功能描述：售货机（订单详情实体类）
 *
 *******************************************************************************/
data class VMOrderDetail(
    var APPINTEGRAL: Int = 0,
    var APPPRICE: Double = 0.0,
    var CREATE_DATE: String? = null,
    var DEL_FLAG: String? = null,
    var ID: String? = null,
    var MACHINEID: String? = null,
    var ORDERCODE: String? = null,
    var PRICE: Double = 0.0,
    var PRODUCTID: String? = null,
    var SLOTNO: String? = null,
    var STATUS: String? = null,
    var USERID: String? = null
)
