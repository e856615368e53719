/*
 * Carries one page of RelationPersonBean entries plus paging counters; all fields default to null
 * when absent.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class Relations(
    var count: Int? = null,
    var list: List<RelationPersonBean>? = null,
    var pageCount: Int? = null,
    var pageCurrent: Int? = null,
    var pageNext: Int? = null,
    var pagePrevious: Int? = null,
    var pageSize: Int? = null,
    var pages: List<Int?>? = null,
    var requestURL: Any? = null
)
