/*
 * Holds the titles, picture, share text, share link and picture, sort order, state and create and
 * update details of one item as a mutable data class.
 */
package com.gz.goodneighbor.mvp_m.bean.activity

/**
 * CREATE_DATE and UPDATE_DATE are Long values rather than strings, and the generated equals and
 * hashCode compare all fifteen properties.
 */
data class MatchmakingInfoBean(
        var CREATE_BY: String? = null,
        var CREATE_DATE: Long? = null,
        var DEL_FLAG: String? = null,
        var ID: String? = null,
        var MAINTITLE: String? = null,
        var MIAIPIC: String? = null,
        var SORT: Int? = null,
        var SUBHEADING: String? = null,
        var SHARETITLE: String? = null,//分享标题
        var SHAREDETAIL: String? = null,//分享详情
        var UPDATE_BY: String? = null,
        var SHAREURL: String? = null,//分享地址
        var SHAREPIC: String? = null,
        var UPDATE_DATE: Long? = null,
        var STATE: String? = null)
