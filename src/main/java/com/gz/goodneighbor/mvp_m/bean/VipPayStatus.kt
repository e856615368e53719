/*
 * Wraps a response with its code, message and a nested VIP payment payload.
 */
package com.gz.goodneighbor.mvp_m.bean

data class VipPayStatus(
        var code: String? = null,
        var msg: String? = null,
        var data: Content? = null
        ){
    /**
     * An isVip of null is distinct from false.
     */
    data class Content(
            var isVip: Boolean? = null,
            var payTime: String? = null,
            var expireTime: Long? = null
            )
}
