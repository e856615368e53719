package com.gz.goodneighbor.mvp_m.bean.wechat

/**
 * 微信 sns/userinfo answer: the WeChat user's nickname and unionid.
 */
data class WxUserInfoBean(
    var nickname: String? = null,
    var unionid: String? = null
)
