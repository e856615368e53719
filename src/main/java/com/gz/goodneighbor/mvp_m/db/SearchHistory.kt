/*
 * Holds an id, content text and date; every field defaults to null.
 */
package com.gz.goodneighbor.mvp_m.db

data class SearchHistory(
    var id: Long? = null,
    var content: String? = null,
    var date: Long? = null


)
