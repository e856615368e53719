/*
 * Holds one column entry as a mutable data class: its title, period, image, status, jump and share
 * paths, send and browse counts, and the size, offsets, text, colour and maximum width used to
 * place a QR code and a sentence on a picture. Every field except itemType is nullable, so readers
 * must handle absent values.
 */
package com.gz.goodneighbor.mvp_m.bean.home.column

import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity

/**
 * itemType defaults to ColumnActivity.TYPE_NORMAL and both counts default to 0, while every other
 * field starts null; equals, hashCode and copy cover all constructor properties, itemType
 * included.
 */
data class ColumnBean(var itemType: Int = ColumnActivity.TYPE_NORMAL,
        var COLUMNNAME: String? = null,  //         COLUMNNAME：栏目名称
        var ID: String? = null,  //         ID：栏目ID
        var NAME: String? = null,  //         NAME：栏目标题
        var PERIODS: String? = null,  //         PERIODS：期数
        var PIC: String? = null,  //         PIC：栏目图片
        var STATUS: String? = null,  //         STATUS：状态
        var TAG: String? = null,  //         TAG：栏目标签
        var TYPENAME: String? = null,  //         TYPENAME：类型名
        var URL: String? = null,  //         URL：跳转路径
        var COLUMNID: String? = null,  //         COLUMNID：栏目ID
        var COLUMNSTATUS: Int? = null,  //         COLUMNSTATUS：状态
        var SENDCOUNT: Int? = 0,  //         SENDCOUNT：发送量
        var BROWSECOUNT: Int? = 0,  //         BROWSECOUNT：浏览量
        var SHAREURL: String? = null,  //         SHAREURL：要分享的路径
        var SHARETYPE: String? = null,  //         SHARETYPE：分享的类型

        var SHAREPIC: String? = null,// 分享网页图片

        var ISSPLICING: String? = null,  //         是否拼接

        var EWMSIZE: Float? = null,  //         二维码大小
        var MARGINLEFT: Float? = null,  //         二维码距左
        var MARGINTOP: Float? = null,  //         二维码距顶
        var SENTENCEMARGINLEFT: Float? = null,  //         文字距左
        var SENTENCEMARGINTOP: Float? = null,  //         文字距顶
        var SENTENCESIZE: Float? = null,  //         文字大小
        var SENTENCECONTENT: String? = null,  //         文字内容
        var SENTENCECOLOR: String? = null,  //         文字颜色
        var SENTENCEMARGINRIGHT: Float? = null//         文字最大宽度
)
