package com.gz.goodneighbor.mvp_m.bean.home.search

import com.gz.goodneighbor.mvp_m.bean.Problem

/**
 * 搜索结果项
 */
class SearchItemBean(
        var INFORMATIONID: String? = null,
        var NAME: String? = null,
        var ID: String? = null,
        var STATUS: Int? = null,
        var GOODS_NAME: String? = null,
        var CID: String? = null,
        var SHOPNAME: String? = null,
        var ANSWER: String? = null,
        var ATTR1: String? = null,
        var CREATE_TIME: String? = null,
        var FAQID: String? = null,
        var FLAG: String? = null,
        var GROUPID: String? = null,
        var PARENTID: String? = null,
        var IVURL: String? = null,
        var GREATTIME: String? = null,
        var RN: Int? = null,
        var SHAREDETAIL: String? = null,
        var PROBLEMLIST: List<Problem>? = null,
        var SHAREIMAGE: String? = null,
        var SHARETITLE: String? = null,
        var SHAREURL: String? = null,
        var TIL: String? = null,
        var TITLE: String? = null,
        var TYPE: String? = null) {

}
