package com.gz.goodneighbor.mvp_m.bean.my.client

/**
 * @param CUPIC 用户头像地址
 * @param MOBILE 手机号码
 * @param NAME 姓名
 * @param OPENID 微信唯一ID
 * @param TAG 标签
 * @param ID 客户ID
 * @param CUID   用户ID（系统用户）
 * @param TOTAL 总消费
 * @param BROWSECOUNT 浏览数量
 */
class ClientBean(
        var CUPIC: String? = null,
        var MOBILE: String? = null,
        var NAME: String? = null,
        var OPENID: String? = null,
        var TAG: String? = null,
        var ID: String? = null,
        var CUID: String? = null,
        var TOTAL: Double? = null,
        var BROWSECOUNT: Int? = null
)
