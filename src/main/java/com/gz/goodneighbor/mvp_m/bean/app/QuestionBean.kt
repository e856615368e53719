package com.gz.goodneighbor.mvp_m.bean.app

/**
 * Data class of five nullable string fields, each defaulting to null.
 */
data class QuestionBean(
        var CODE:String?=null,
        var CONTENT:String?=null,
        var MESSAGE:String?=null,
        var NAME:String?=null,
        var TYPE:String?=null
)
