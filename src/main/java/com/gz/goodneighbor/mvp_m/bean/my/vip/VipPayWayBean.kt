/*
 * Pairs a payment option's icon and title with a type code from its companion constants.
 */
package com.gz.goodneighbor.mvp_m.bean.my.vip

data class VipPayWayBean (
    var ic:Int,
    var title:String,
    var type: Int
) {
    companion object{
        val TYPE_WECHAT    = 1
        val TYPE_ALIPAY    = 2
        val TYPE_INTEGRAL = 3
        val TYPE_YIZHIFU = 4
    }
}
