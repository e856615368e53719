/*
 * Plain holder for payment order fields, with the amount as a nullable Double; every property
 * defaults to null, so any field absent from the source stays null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class AliPayBean(
    var app_id: String?=null,
    var body: String?=null,
    var id: String?=null,
    var orderId: String?=null,
    var order_id:String?=null,
    var out_trade_no: String?=null,
    var parameters_type: String?=null,
    var parameters_url: String?=null,
    var payType: String?=null,
    var product_code: String?=null,
    var subject: String?=null,
    var total_fee: Double?=null,
    var userId: String?=null
)
