/*
 * Holds one menu entry with parent references, a level and a picture; every field is nullable and
 * defaults to null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class SmallMenu(
    var ID: String? = null,
    var NAME: String? = null,
    var PARENT_ID: String? = null,
    var PARENT_IDS: String? = null,
    var PIC: String? = null,
    var T_LEVEL: Int? = null,
    var PARENT_NAME: String? = null,
    var UNIFIEDCODE: String? = null
)
