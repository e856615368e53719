package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

//每日运营 domSet 对象 bean
data class DomSetBean(var ANSWER_AUDIT_SET: String? = null,//0关闭（默认） 1开启
                 var TOOL_BACKGROUND_PIC: String? = null, //分享图片背景：０－默认，１－拍摄照片，２－相册图片
                 var TOOL_IP_SET: String? = null //0所有学员 1已开通学员（默认0）
)
