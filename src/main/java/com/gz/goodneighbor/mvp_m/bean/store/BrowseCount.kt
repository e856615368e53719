/*
 * Holds three nullable Int counts, each null until set.
 */
package com.gz.goodneighbor.mvp_m.bean.store

data class BrowseCount(
    var BROWSECOUNT: Int? = null,
    var ORDERCOUNT: Int? = null,
    var SENDCOUNT: Int? = null
)
