/*
 * Holds eleven nullable text properties, each defaulting to null, so an instance can be built with
 * no arguments and filled in later.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class MyRobotInfoBean(
        var BOT_BIGHEAD: String? = null,
        var BOT_NICKNAME: String? = null,
        var BOT_WX_ID: String? = null,
        var CHANGEBOTURL: String? = null,
        var ID: String? = null,
        var ISBINDBOT: String? = null,
        var ISDESTROY: String? = null,
        var STATUS: String? = null,
        var URL: String? = null,
        var BOT_WX_REAL_ID: String? = null,
        var USERID: String? = null
        )
