package com.gz.goodneighbor.mvp_m.bean.my.livecode

//CODELIST 二维码列表
//    CODESIZE 二维码数量
//    EQURL 设备页面URL
//    ID 设备id - 用户id_二维码id_排序值
//    NAME 设备名称
//    SCANCOUNT 历史扫码次数
//    SORT 排序值
//    USERID 门店id

data class LiveCodeDetailBean(
        var CODELIST: List<LiveCodeImBean>?=null,
        var CODESIZE: Int?=null,
        var EQURL: String?=null,
        var ID: String?=null,
        var NAME: String?=null,
        var SORT: Int?=null,
        var SCANCOUNT:Int?=null,
        var USERID:String?=null

)
