/*
 * Holds an id, content text and date; each defaults to null, allowing no-argument construction.
 */
package com.gz.goodneighbor.mvp_m.db

data class GoodSearchHistory(
    var id: Long? = null,
    var content: String? = null,
    var date: Long? = null


)
