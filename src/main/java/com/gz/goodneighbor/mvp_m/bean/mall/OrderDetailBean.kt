/*
 * Holds the details of one mall order as a mutable data class, with a nested class for the ID card
 * entries kept in idCardList. Every property except ACTUAL_PAYMENT has a default, so a direct
 * constructor call must pass at least that value. APPOINTMENT and DATETYPE start as "0" rather
 * than null. Because it is a data class, equals, hashCode, copy and toString are generated over
 * all constructor properties, including both lists.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

/**
 *@Description 订单详情
 */
data class OrderDetailBean(
    var ACTUAL_INTEGRAL: Int = 0,
    var ACTUAL_PAYMENT: Double,
    var BACK_INTEGRAL: Int = 0,
    var CREATE_DATE: String? = null,
    var FREIGHT: Double = 0.0,
    var GOODSID: String? = null,
    var GOODS_NAME: String? = null,
    var GOODS_PIC: String? = null,
    var ID: String? = null,
    var MOBILE: String? = null,
    var NAME: String? = null,
    var ADDRESS: String? = null,
    var ORDERCODE: String? = null,
    var ORDER_TYPE: String? = null,
    var PAYTYPE: Int = 0,
    var QUANTITY: Int = 0,
    var STATUS: Int = 0,
    var TOTAL: Double = 0.0,
    var TOTALINTEGRAL: Int = 0,
    var USERID: String? = null,
    var PAYDATE: String? = null,
    var ATTRID: String? = null,
    var ATTR_NAME: String? = null,
    var REMARK: String? = null,
    var SYSREMARK: String? = null,
    var LOGISTICS_CODE: String? = null,
    var LOGISTICS_NAME: String? = null,
    var LOGISTICS_ID: String? = null,
    var GOODS_TYPE: String? = null,
    /**
     * 商品原价
     */
    var UNIT_PRIC: String? = null,
    /**
     * 商品积分
     */
    var UNIT_INTEGRAL: String? = null,

    var codeNumList: List<OrderQrBean>? = null,

    var APPOINTMENT: String? = "0",
    /**
     * 优惠券ID
     */
    var CARDVOUCHERID: String? = null,
    var DISCOUNT_AMOUNT: Double? = null,
    /**
     * 身份证号
     */
    var IDCARD: String? = null,
    /**
     * 到店时间
     */
    var EXPECT_USE_DATE: String? = null,
    /**
     * 处方单id
     */
    var SENDPRAESCRIPTIO: String? = null,
    /**
     * 最小购买日期
     */
    var MIN_DATE: String? = null,
    /**
     * 最大购买日期
     */
    var MAX_DATE: String? = null,
    var DATETYPE: String? = "0",

    var idCardList: List<IdCard>? = null,

    var SHOPNAME: String? = null,
    var SHOPID: String? = null
) {

    // IdCard is a plain class, not a data class, so two IdCard objects are equal only when they
    // are the same instance, and this carries into OrderDetailBean equality through idCardList. It
    // is nested rather than inner, so it holds no reference to an enclosing OrderDetailBean.
    class IdCard(
        var CREATE_DATE: Long? = null,
        var DEL_FLAG: String? = null,
        var ID: String? = null,
        var IDNAME: String? = null,
        var IDNUMBER: String? = null,
        var ORDERID: String? = null
    )

}
