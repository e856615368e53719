/*
 * Persists the login flag and login type through the blankj SPUtils default instance. Each value
 * is read once on first access and written through on every set, and loginType falls back to
 * LOGIN_TYPE_ACCOUNT (0).
 */
package com.gz.goodneighbor.mvp_m.constant

import com.blankj.utilcode.util.SPUtils

object UserContants {
    val IS_LOGINED = "is_logined"
    var isLogined = SPUtils.getInstance().getBoolean(IS_LOGINED,false)
        set(value) {
            field = value
            SPUtils.getInstance().put(IS_LOGINED,value)
        }
    val LOGIN_TYPE_ACCOUNT = 0
    val LOGIN_TYPE_WX = 1
    val LOGIN_TYPE_CATPCHA = 3
    val LOGIN_TYPE_MOBILE_TOKEN = 4
    val LOGIN_TYPE = "login_type"
    var loginType = SPUtils.getInstance().getInt(LOGIN_TYPE,LOGIN_TYPE_ACCOUNT)
        set(value) {
            field = value
            SPUtils.getInstance().put(LOGIN_TYPE,value)
        }
}
