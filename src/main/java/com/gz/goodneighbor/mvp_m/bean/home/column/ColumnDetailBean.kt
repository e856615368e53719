package com.gz.goodneighbor.mvp_m.bean.home.column

/**
 * 专栏详情 Bean
 */
data class ColumnDetailBean (
    var COLUMNID: String? =null,
    var COLUMNNAME: String? =null,
    var CONTENT: String? =null,
    var CUNAME: String? =null,
    var ID: String? =null,
    var LASTID: String? =null,
    var LASTNAME: String? =null,
    var LASTSTATUS: String? =null,
    var LASTURL: String? =null,
    var NAME: String? =null,
    var NEXTID: String? =null,
    var NEXTNAME: String? =null,
    var PIC: String? =null,
    var SHAREDETAIL: String? =null,
    var SHAREIMAGE: String? =null,
    var SHAREPIC: String? =null,
    var SHARETITLE: String? =null,
    var SHAREURL: String? =null,
    var STATUS: String? =null,
    var SENDCOUNT: Int? =0,
    var BROWSECOUNT: Int? =0,

    var TITLE1: String? =null,
    var TITLE2: String? =null,
    var TITLE3: String? =null,
    var TITLE4: String? =null,

    var shareUrlShort: String? =null,

    var SHARE_TXT: String? =null,
    var GOODSID: String? =null,
    var GOODS_NAME: String? =null,
    var GOODS_PIC: String? =null,
    var BGPIC: String? =null,
    var URL: String? =null,
    var SHARETYPE: String? =null,

    var ISSPLICING: String? =null,
    var EWMSIZE: Float? =null,
    var MARGINLEFT: Float? =null,
    var MARGINTOP: Float? =null,
    var SENTENCEMARGINLEFT: Float? =null,
    var SENTENCEMARGINTOP: Float? =null,
    var SENTENCESIZE: Float? =null,
    var SENTENCECONTENT: String? =null,
    var SENTENCECOLOR: String? =null,
    var SENTENCEMARGINRIGHT: Float? =null,


    var TEXT: String? =null


)
