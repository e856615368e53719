/*
 * Keeps START_DATE and END_DATE as plain strings, so any parsing or ordering happens wherever they
 * are read.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class MyRobotPlacesBean(
        var BOT_NAME: String? = null,
        var ID: String? = null,
        var CODE: String? = null,
        var START_DATE: String? = null,
        var STATUS: String? = null,
        var USERID: String? = null,
        var END_DATE: String? = null
        )
