/*
 * Holds one store product record as mutable properties, mostly nullable with null defaults, so an
 * absent value stays null rather than zero. The non-null exceptions start as RESIDUE_COUNT 1,
 * BACK_INTEGRAL 0 and FLAG 1.
 */
package com.gz.goodneighbor.mvp_m.bean.store

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. The generated
 * equals and hashCode cover all these properties, including FLAG, and change whenever any var is
 * reassigned.
 */
data class ProductBean(var CONVERT:Int? =null,// 商品兑换数量
                       var CONVERT_COUNT: Int? = null,
                       var GOODS_NAME: String? = null,
                       var GOODS_TYPE: Int? = null,
                       var GOODS_ID: String? = null,
                       var ID: String? = null,
                       var INTEGRAL: Int? = null,
                       var REDUCED_PRICE: Double? = null,
                       var RESIDUE_COUNT: Int =1,//商品剩余库存
                       var RN: Int? = null,
                       var STATE: Int? = null,
                       var STATUS: Int? = null,

                       var SELLNUM: Int? = null,// 库存量/销售量
                       var POSTERPIC: String? = null,//类型图海报
                       var BACK_INTEGRAL: Int =0,//商品抵扣金额 是否可以用积分抵扣，0->否；1->是
                       var ISFLASH: Int? = null,//是否限时抢购，0->否；1->是
                       var STARTTIME: String? = null,//开始时间
                       var STOPTIME: String? = null,//结束时间
                       var FLASHID: String? = null,//限时抢购Id

                       /*图片信息*/
                       var  GOODS_BIGPIC:String? = null,
                       var  GOODS_PIC:String? = null,
                       var PIC:String? = null,

                       /*自定义字段*/
                       var  FLAG:Int= 1)
