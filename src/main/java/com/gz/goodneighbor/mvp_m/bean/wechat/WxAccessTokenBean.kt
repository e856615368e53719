package com.gz.goodneighbor.mvp_m.bean.wechat

/**
 * 微信 sns/oauth2/access_token answer: the token and the ids of the WeChat user.
 */
data class WxAccessTokenBean(
    var access_token: String? = null,
    var openid: String? = null,
    var unionid: String? = null
)
