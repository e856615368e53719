/*
 * Holds one store entry with its code image list and count; every field is nullable and defaults
 * to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.livecode

data class LiveCodeBean(
        var CODELIST: List<LiveCodeImBean>?=null, //图片列表
        var CODESIZE: Int?=null, //二维码数量
        var EQURL: String?=null, //设备列表页面URL
        var NAME: String?=null, //门店名称
        var ID: String?=null, //门店ID
        var RN: Int?=null, //排序
        var SORT: String?=null, //排序值
        var USERID: String?=null

)
