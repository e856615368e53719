package com.gz.goodneighbor.mvp_m.bean.my.messae

/**
 * Unlike MessageBean, this is not Parcelable, so it cannot go into an Intent as is.
 */
data class MessageTypeBean(
    var CREATE_TIME:String?=null,//创建时间
    var FLAG:Int?=null,
    var ID:String?=null,//消息ID
    var NUM:Int?=null,//未读信息数
    var PIC:String?=null,//类型图标
    var REMARK:String?=null,//一些其他数据
    var TITLE:String?=null//消息分类名称
)
