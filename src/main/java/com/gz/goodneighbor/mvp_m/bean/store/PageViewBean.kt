package com.gz.goodneighbor.mvp_m.bean.store

/**浏览数据*/
data class PageViewBean(
    var CREATE_DATE : String? = null,
    var CUNAME : String? = "无",
    var CUPIC : String? = null,
    var MSGID : String? = null,
    var NICKNAME : String? = null,
    var RN : Int ? = null,
    var TYPE : String? = null,
    var EDITINGNAME : String? = null,
    var CUID : String? = null,
    var NUM : Int? = 0,
    var NAME : String? = null,
    var OPENID : String? = null,
    var RELATIONID : String? = null
)
