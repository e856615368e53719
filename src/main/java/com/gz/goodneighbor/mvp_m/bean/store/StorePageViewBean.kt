package com.gz.goodneighbor.mvp_m.bean.store

/**积分商城热门推荐数据
 *
 * */
data class StorePageViewBean(
    var BROWSECOUNT: Int?=0,
    var MSGID: String?=null,
    var NAME: String?=null,
    var PIC: String?=null,
    var RN: Int?=null,
    var SENDCOUNT: Int?=0,
    var TAGS: String?=null,
    var TYPE: String?=null,

    )
