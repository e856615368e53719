/*
 * Pairs a tag ID with its name; neither may be null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

data class GoodTag(
    var ID: String,
    var NAME: String
)
