package com.gz.goodneighbor.mvp_m.bean.home.robot

/**
 * 小白助理
 */
data class RobotBean(
        var GROUP_OWNER: String? = null,
        var GROUP_OWNER_NAME: String? = null,
        var G_NAME: String? = null,
        var G_NUMBER: String? = null,
        var G_STATUS: String? = null,
        var ID: String? = null,
        var MY_ACCOUNT: String? = null,
        var THUMB: String? = null,
        var TODAY_SPEAK_NUM: Int?=null,//今日发言人数
        var TOTAL: Int? = null,
        var TYPE: String? = null,//机器人界面显示的名称
        var USERID: String? = null,
        var BOTID: String? = null,
        var BOT_NAME: String? = null,
        var END_DATE: String? = null,
        var START_DATE: String? = null,

)
