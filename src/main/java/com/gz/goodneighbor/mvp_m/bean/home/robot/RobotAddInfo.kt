/*
 * Carries six nullable text properties, all defaulting to null; as a data class, its equality and
 * copy cover every one of them.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotAddInfo(var CODE: String? = null,
                        var NICKNAME: String? = null,
                        var QRCODE: String? = null,
                        var URL: String? = null,
                        var USERNAME: String? = null,
                        var GROUPKEY: String? = null
                        )
