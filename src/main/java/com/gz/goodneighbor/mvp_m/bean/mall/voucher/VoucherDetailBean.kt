/*
 * Holds the details of one mall voucher or product as mutable properties: counts, prices, start
 * and end times, sharing text, shop location, delivery person and a default spec of type
 * GoodDetailInfo.Spec. Every constructor parameter has a default, so an instance can be created
 * with no arguments and then filled field by field. The class has no methods of its own, and its
 * properties are read and written directly.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo

/**
 * This is a plain class, not a data class, so equals, hashCode and toString come from Any, and two
 * instances holding the same values are not equal. A few fields default to non-null values, so
 * reading them needs no null check: RESIDUE_COUNT, FLAG, IS_SYS_ADDRESS and BACK_INTEGRAL default
 * to 0, and APPOINTMENT defaults to the string "0".
 */
class VoucherDetailBean(
    var CONVERT: Int? = null,
    var CONVERT_COUNT: Int? = null,
    var CREATE_TIME: String? = null,
    var EMPLOY_COUNT: Int? = null,
    var END_TIME: String? = null,//结束时间
    var EXPLAIN: String? = null,
    var GOODS_COUNT: Int? = null,
    var GOODS_NAME: String? = null,
    var GOODS_TYPE: Int? = null,
    var ID: String? = null,
    var INTEGRAL: Int? = null,
    var ORIGINAL_PRICE: Double? = null,
    var REDUCED_PRICE: Double? = null,
    var RESIDUE_COUNT: Int = 0,//剩余可兑换数量
    var SHAREURL:String?=null,
    var SORT: Int? = null,
    var START_TIME: String? = null,//开始时间
    var POSTERPIC: String? = null,

    var ISFLASH: Int?=null,
    var STARTTIME:String?=null,
    var STOPTIME:String?=null,
    var TAGS:String?=null,
    var FLASHID:String?=null,
    var INTRODUCE:String?=null,
    var GOODS_BIGPIC:String?=null,
    var GOODS_PIC:String?=null,
    var PIC:String?=null,
    var SHARETITLE:String?=null,
    var SHAREDETAIL:String?=null,
    var SHAREPIC:String?=null,
    var SELLNUM:Int?=null,
    var shareUrlShort:String?=null,
    var GOODSREMARK:String?=null,
    var SHARE_TXT:String?=null,

    var FLAG:Int = 0,//优惠券状态：0：都不可选，1可选：优惠券
    var IS_SYS_ADDRESS:Int = 0,
    var LONGITUDE:Double?=null,
    var LATITUDE:Double?=null,
    var ADDRESS:String?=null,
    var MOBILE:String?=null,
    var SHOPNAME:String?=null,
    var PICS: String? = null,
    var APPOINTMENT: String? = "0",  // 0:无预约，1：有预约
    var BACK_INTEGRAL_ONLY: Int? = 0,   //是否双倍返积分 0无，1为返双倍
    var BACK_INTEGRAL: Int= 0,

    var NEW_GOODS_PIC : String? = null,//       产品新图片
    var LIMIT_PURCHASE: Int? = null,//  0：不限购  1：限购

    var DISCOUNTTYPE:Int?=null,//直接优惠券评价优惠券0：不能立即使用，1：能立即使用
    var SENDCARDVOUCHER :Int?=null,//是否发会员卡券1：发优惠券2：发会员卡
    var CARDVOUCHERACTIVITYID:String?=null,//目前发会员卡券的活动id,并且兑优惠券活动id
    var OTHERSHOPGOODS_ID:String?=null,//商品ID

    var NEED_IDCARD:Int?=null,//是否需要实名认证，0：不需要，1：需要
// 是否有开处方权商城的，    0：没有 1：有，普通商城传0，医疗商城：1
    var SENDPRAESCRIPTIO :String?=null,
    var VIDEO:String?=null,// 视频地址

    var PUSHNAME:String?=null,//    配送者的名字
    var PUSHADDRESS:String?=null,//    配送者地址
    var PUSHUSERID:String?=null,

    var attr: GoodDetailInfo.Spec? = null   //商品默认规格等

)
