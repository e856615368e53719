package com.gz.goodneighbor.mvp_m.bean.mall.commercial

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 商户: a shop the user invited or that entered (invite list / enter list). Passed to the detail
 * screen as a Parcelable under "bean".
 */
@Parcelize
data class CommercialBean(
        var ID: String? = null,
        var CID: String? = null,// 商户(店铺) id
        var SHOP_NAME: String? = null,// 店铺名称
        var LOGOPIC: String? = null,// 店铺logo
        var ADDRESS: String? = null,// 地址
        var LONG_ADDRESS: String? = null,// 详细地址
        var NAME: String? = null,// 联系人
        var MOBILE: String? = null,// 联系电话
        var DATE: String? = null,// 提交 / 入驻时间
        var SELLNUM: Int? = null,// 销量
        var REQUEST_STATUS: String? = null,// 0 审核中, 4 审核失败, 6 审核成功, 空 已入驻
        var RESULT_REMARKS: String? = null,// 审核结果说明
        var NEW_MESSAGE: String? = null// 1 有新消息
) : Parcelable
