package com.gz.goodneighbor.mvp_m.bean.store

/**购买记录
 *
 * */
data class PurchaseRecordBean(
    var CREATE_DATE: String?=null,
    var CUNAME: String?="无",
    var CUPIC: String?=null,
    var CONVERT: Int?=null,
    var GOODSID: String?=null,
    var GOODS_NAME: String?=null,
    var GOODS_PIC: String?=null,
    var ID: String?=null,
    var INTEGRAL: Int?=null,
    var MOBILE: String?=null,
    var NAME: String?=null,
    var ORDERCODE: String?=null,
    var PAYTYPE: Int?=null,
    var REDUCED_PRICE: Double?=null,
    var STATUS: Int?=null,
    var TOTAL: Double?=null,
    var USERID: String?=null,
    //兑换订单多少件，赠送订单类型
    var CONVERT_COUNT: Int?=null,
    //赠送对象的的昵称
    var NICKNAME: String?=null,
    //返回积分
    var BACK_INTEGRAL: Int=0,
    var OPENID: String?=null,
    //订单使用积分
    var TOTALINTEGRAL: String?=null,
    //钱包id
    var RELATIONID: String?=null

)
