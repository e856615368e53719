/*
 * Holds the shared network settings: base URLs, cache lifetimes in seconds, and the header names
 * and values that mark how a request should be cached. mUseUrl is mutable global state that
 * ParmaresInterceptor reads when deciding whether to move a POST onto ConstantsUtil.URL.
 */
package com.gz.goodneighbor.network.support

import com.gz.goodneighbor.utils.ConstantsUtil

object ApiConstants {
    var API_BASE_URL = ConstantsUtil.URL
    var APP_BASE_URL = "https://news-at.zhihu.com/api/"

    /**
     * These are 120 and 3600 seconds; they are meant to be appended to CACHE_TYPE_MAX_AGE.
     */
    const val CACHE_MAX_AGE_NORMAL = 2 * 60// 秒
    const val CACHE_MAX_AGE_LONG = 60 * 60// 秒
    /**
     * 为了发送带cache的请求
     */
    const val CACHE_PARMES_PAGE = "Is-Page"
    /**
     * 约束
     */
    const val CACHE_PARAMES_CONSTRAINT = "Cache-Parame-Constraint"
    const val CACHE_PARAMES_CONSTRAINT_NORMAL = "normal"// 正常
    const val CACHE_PARAMES_CONSTRAINT_USE_CACHE = "use_cache"//有网情况下也不会往网络发送请求
    const val CACHE_PARAMES_CONSTRAINT_SERVICE = "service"//改url有增加以及去掉数据操作

    /**
     * 历史 url
     */
    var mUseUrl = ""

    /**
     * 存活时间
     */
    const val CACHE_TYPE_MAX_AGE = "public,max-age="
    /**
     * 不做缓存
     */
    const val CACHE_TYPE_NO_STORE = "no-store"
    /**
     * 当没网时设置的参数
     */
    const val CACHE_TYPE_IF_NO_NET = "if_no_net"

}
