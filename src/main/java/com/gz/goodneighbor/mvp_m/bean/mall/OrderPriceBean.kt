package com.gz.goodneighbor.mvp_m.bean.mall

/**
 * 结算界面请求到的数据
 */
data class OrderPriceBean(
    var Id: String? = null,
    var actualIntegral: Int = 0,
    var actualPayment: Double = 0.0,
    var add_Id: String? = null,
    var attrId: String? = null,
    var backIntegral: Int = 0,  //返积分
    var goodsId: String? = null,
    var isIntegral: String? = null,
    var quantity: String? = null,
    var total: Double = 0.0,
    var freight: Double = 0.0,
    var totalintegral: Int? = null,//实际总积分
    var userId: String? = null,
    var userIntegral: Int = 0,
    var discountAmount: Double? = 0.0,
    var cardVoucherId: String? = null,  //卡券id
    var cardVoucherRemark: String? = null//卡券描述
)
