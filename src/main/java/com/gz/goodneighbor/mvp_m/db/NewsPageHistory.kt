/*
 * Holds an id, newsId and date; as a plain class, it compares by identity, not by field values.
 */
package com.gz.goodneighbor.mvp_m.db

class NewsPageHistory(
    var id: Long? = null,
    var newsId: String? = null,
    var date: Long? = null


)
