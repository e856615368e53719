package com.gz.goodneighbor.mvp_m.bean.my.card

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 优惠券 (卡券) the user holds. Passed to the rule screen and back from the coupon picker as a
 * Parcelable under "ticket_bean".
 */
@Parcelize
data class TicketBean(
    var ID: String? = null,
    var NAME: String? = null,// 名称
    var SUBTITLE: String? = null,// 副标题
    var CARDTYPE: String? = null,// 0 抵用券, 1 折扣券
    var VOUCHERVALUE: Double? = null,// 面值 / 折扣
    var STATUS: Int? = null,// 0 未激活, 1 可使用, 2 已锁定, 3 已使用, 4 使用中, 5 已过期
    var STARTTIME: String? = null,
    var ENDTIME: String? = null,
    var REMAINING_DAYS: Int? = null,// 剩余天数
    var SCOPETYPE: Int? = null,// 0 单个商品, 1 全部商品
    var GOODSID: String? = null,
    var CARDIMG: String? = null,
    var INTRODUCE: String? = null,// 使用说明
    var NEEDING_ATTENTION: String? = null// 注意事项
) : Parcelable
