/*
 * Mutable record for one ticket category with parent links, sort order and level; every field may
 * be null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class GetTicketTypeBean(
    var ID: String? = null,
    var NAME: String? = null,
    var PARENT_ID: String? = null,
    var PARENT_IDS: String? = null,
    var PIC: String? = null,
    var SORT: Int? = null,
    var T_LEVEL: Int? = null
)
