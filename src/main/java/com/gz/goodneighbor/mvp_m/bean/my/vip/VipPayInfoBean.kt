/*
 * Holds the fields of a VIP payment order as strings, so a JSON reply can be read into it with
 * Gson. Every field is nullable with a null default except price, which Kotlin callers must always
 * pass.
 */
package com.gz.goodneighbor.mvp_m.bean.my.vip

import com.google.gson.annotations.SerializedName

data class VipPayInfoBean (
    var appid: String? = null,
    var noncestr: String? = null,
    var ordercode: String? = null,
    @SerializedName("package")
    var pack: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var sign: String? = null,
    var timestamp: String? = null,
    var app_id: String? = null,
    var body: String? = null,
    var id: String? = null,
    var menuId: String? = null,
    var notify_url: String? = null,
    var order_id: String? = null,
    var out_trade_no: String? = null,
    var outtradeno: String? = null,
    var paytype: String? = null,
    var price: String ,
    var product_code: String? = null,
    var subject: String? = null,
    var total_fee: String? = null,
    var userId: String? = null,
    var return_code:String? = null,
    var tips:String? = null

)
