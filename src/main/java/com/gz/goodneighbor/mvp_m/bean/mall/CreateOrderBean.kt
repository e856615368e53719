package com.gz.goodneighbor.mvp_m.bean.mall

/*
* 订单管理bean
* */
data class CreateOrderBean(
        //本次订单抵扣积分
        var actualIntegral: Int = 0,
        //商实际支付
        var actualPayment: Double = 0.0,

        // 小程序 地址id
        var add_Id: String? = null,
        //地址
        var address: String? = null,
        //属性
        var attrId: String? = null,
        //属性名
        var attrName: String? = null,
        // 返还 积分
        var backIntegral: Int = 0,
        //运费
        var freight: Double = 0.0,
        var goodsId: String? = null,
        var goodsName: String? = null,
        // 商品图
        var goodsPic: String? = null,
        //是否积分兑换 (0 否，1 是)
        var isIntegral: String? = null,
        //手机
        var mobile: String? = null,
        //姓名
        var name: String? = null,

        var orderId: String? = null,
        //关联订单号
        var ordercode: String? = null,
        var parameters_type: String? = null,

        // 小程序 二维码
        var parameters_url: String? = null,
        //支付类型
        var paytype: Int = 0,

        var quantity: String? = null,
        //评论
        var remark: String? = null,
        //状态
        var status: Int = 0,
        //价格
        var total: Double = 0.0,
        //本次订单消费积分
        var totalintegral: Int = 0,
        //用户ID
        var userId: String? = null
)
