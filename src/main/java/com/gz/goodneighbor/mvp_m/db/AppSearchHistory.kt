/*
 * Holds an id, content text, date and type; all default to null, allowing no-argument
 * construction.
 */
package com.gz.goodneighbor.mvp_m.db

data class AppSearchHistory(
    var id: Long? = null,
    var content: String? = null,
    var date: Long? = null,
    var type: Int? = null


)
