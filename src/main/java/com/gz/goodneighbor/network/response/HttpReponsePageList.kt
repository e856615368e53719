/*
 * Response envelope for paged results: the items and the paging counters sit under
 * returnObject.page, and every field is nullable.
 */
package com.gz.goodneighbor.network.response

import java.util.ArrayList

class HttpReponsePageList<T> {
    var message: String? = null
    var resultCode: String? = null

    var returnObject: ReturnObject<T>? = null

    class ReturnObject<T> {
        var page: Page<T>? = null

        class Page<T> {
            /**
             * The paging numbers are stored as strings, so they must be parsed before any
             * arithmetic.
             */
            var count: String? = null//总数
            var list: ArrayList<T>? = null
            var pageCount: String? = null//总页数
            var pageCurrent: String? = null
            var pageNext: String? = null
            var pagePrevious: String? = null
            var pageSize: String? = null//一页的条数
        }
    }


}
