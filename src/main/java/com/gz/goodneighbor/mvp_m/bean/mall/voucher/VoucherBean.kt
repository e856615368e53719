package com.gz.goodneighbor.mvp_m.bean.mall.voucher

/**
 * 优惠券信息
 */
 class VoucherBean(
    //兑换次数
     var CONVERT: Int?=null,
    //已领取的次数
    var CONVERT_COUNT: Int?=null,
    //名字
    var GOODS_NAME: String?=null,
    //类型，优惠卷为5
    var GOODS_TYPE: Int?=null,
    //优惠卷ID
    var ID: String?=null,
    var INTEGRAL: Int?=null,
    //优惠卷总数
    var KYCOUNT: Int?=null,
    //原始价格
     var ORIGINAL_PRICE: Double?=null,
    //商品 图片
     var POSTERPIC: String?=null,
     //优惠价格
    var REDUCED_PRICE: Double?=null,
    var RN: Int?=null,
    //优惠卷过期时间
     var TERMDATE: String?=null,
     //已售
     var  SELLNUM:Int? = null,
     // 是否为限时秒杀的商品，1-是，0-否
     var ISFLASH: Int? = null,
     // 秒杀活动开始时间
     var STARTTIME: String? = null,
     // 秒杀活动结束时间
     var STOPTIME: String? = null,
     // 秒杀活动ID
     var FLASHID: String? = null,
     //商品标签
     var TAGS: String? = null,
    //商品主图 高清图
     var GOODS_BIGPIC: String? = null,
    //缩略图
     var GOODS_PIC: String? = null,
    //图片
     var PIC: String? = null,
     //  分享链接
     var SHAREURL: String? = null,
     // 分享的文本信息
     var SHARE_TXT: String? = null,
    // 经度
     var LONGITUDE: Double? = null,
    // 纬度
     var LATITUDE: Double? = null,
    // 和后台 flag和STATUS有关联
     //1 红色可以点
     // 3 灰色 已领取提示
     // 4.灰色 优惠卷已经抢完
    var FLAG: Int = 1,
    //修改 有可能已经领取完
     var RESIDUE_COUNT: Int = 0,
     // 经纬度 距离
     var DISTANCE: Double? =null,
     var SHOPID: String? =null,
     var ADDRESS: String? = null,
     var MOBILE: String? = null,
     var SHOPNAME: String? = null,
     var PICS: String? = null,
     var APPOINTMENT: String? = "0",
     // 只是积分的商品
     var BACK_INTEGRAL_ONLY: Int? = 0,
     // 返还积分的商品
     var BACK_INTEGRAL: Int = 0,
     // 新的商品图片 最新！|PCB介绍|多文件|/userfiles/image/1552474345361.jpg|示例3！
     // 新商品 详情图片！pptPCB介绍|单一文件|/userfiles/image/1552525240096.png！

     var NEW_GOODS_PIC: String? = null,
     // 是否只能领取处方药的优惠卷
     var SENDPRAESCRIPTIO: String? =null,




)
