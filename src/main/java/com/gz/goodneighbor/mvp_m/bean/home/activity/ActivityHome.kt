/*
 * Mutable data class pairing two title strings with an Int and a flag.
 */
package com.gz.goodneighbor.mvp_m.bean.home.activity

data class ActivityHome (
        var title: String,
        var itemTitle: String,
        var res: Int,
        var hasMore: Boolean
)
