/*
 * Pairs negative error codes with the user-facing message for each kind of failure; the timeout,
 * server and HTTP messages share the same text.
 */
package com.gz.goodneighbor.mvp_m.constant

object TipContants {

    const val ERROR_CODE_NULL = -111
    const val ERROR_MESSAGE_NULL = "数据为空"
    const val ERROR_CODE_UNKNOWN = -112
    const val ERROR_MESSAGE_UNKNOWN = "未知错误"
    const val ERROR_CODE_SERVER_TIME_OUT = -113
    const val ERROR_MESSAGE_SERVER_TIME_OUT = "网络连接不可用，请稍后重试"
    const val ERROR_CODE_SERVER = -114
    const val ERROR_MESSAGE_SERVICE = "网络连接不可用，请稍后重试"
    const val ERROR_CODE_JSON = -115
    const val ERROR_MESSAGE_JSON = "数据解析失败"
    const val ERROR_CODE_HTTP = -115
    const val ERROR_MESSAGE_HTTP = "网络连接不可用，请稍后重试"
}
