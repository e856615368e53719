package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 相亲用户: one person of the matchmaking lists (home, search, likes, my clients, auth lists).
 * Passed to the authentication steps as a Parcelable under "bean".
 */
@Parcelize
data class DatingPeopleBean(
        var OPENID: String? = null,
        var MA_NICKNAME: String? = null,//昵称
        var MA_AGE: String? = null,//年龄
        var MA_SEX: String? = null,//性别, 2 女
        var MA_PIC: String? = null,//头像
        var PIC: String? = null,//头像
        var CUPIC: String? = null,//头像
        var CONSTELLATION: String? = null,//星座
        var SUMLOVE: Int? = 0,//爱心数量
        var CITY: String? = null,//城市
        var INCOME: String? = null,//收入
        var CREATE_DATE: String? = null,//注册时间
        var MOBILE: String? = null,//手机号
        var ISSUB: String? = null,//是否关注
        var ISMINE: String? = null,//我添加的
        var ISSUCCESS: String? = null,//是否牵线成功
        var QISHU: String? = null//期数
) : Parcelable
