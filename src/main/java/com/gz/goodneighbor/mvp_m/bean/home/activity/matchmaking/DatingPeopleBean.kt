package com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking

/**
 * Every property has a default, so the class can be built with no arguments. ATTR2 and ATTR5 start
 * as "0" instead of null, so an unset value reads as not followed or service not enabled.
 */
data class DatingPeopleBean(
        var ATTRS:String?=null,//被关注数
        var PICCOUNT:Int?=null,//图片数量
        var PICS:String?=null,//图片集合
        var SHAREURL:String?=null,//分享链接
        var ADDRESS:String?=null,//地址
        var ATTR2:String="0",//是否关注此人1,关注,0未关注
        var ATTR5:String="0",//此人是否开启红娘服务
        var CONSTELLATION:String?=null,//星座
        var MA_HEIGHT:String?=null,//身高
        var MA_MARRIAGE:String?=null,//婚姻状态
        var MA_NICKNAME:String?=null,//昵称
        var MA_AGE:String?=null,//年龄
        var MA_SEX:String?=null,//性别
        var OPENID:String?=null,
        var PIC:String?=null,//头像
        var RN:Int?=null,
        var SUMLOVE:Int?=0,//爱心数量
        var MA_PIC:String?=null,//图片集合
        var SHAREPIC:String?=null,//图片
        var SHARETITLE:String?=null,
        var SHARECONTENT:String?=null,//分享内容
        var CUPIC:String?=null,//头像
        var ISSUB:String?=null,
        var CREATE_DATE:String?=null,
        var MOBILE:String?=null,//手机号
        var ISMINE:String?=null,//自己
        var ISSUCCESS:String?=null,//是否牵线成功
        var INCOME:String?=null,//收入
        var CITY:String?=null//城市
)
