/*
 * Carries WeChat payment parameters as nullable strings that Gson fills from JSON.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import com.google.gson.annotations.SerializedName

data class WeChatPayBean(
    var appid: String?=null,
    var noncestr: String?=null,
    var ordercode: String?=null,
    @SerializedName("package")
    var pack: String?=null,
    var partnerid: String?=null,
    var prepayid: String?=null,
    var sign: String?=null,
    var timestamp: String?=null
)
