/*
 * Holds three counters as non-null Ints that each default to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.home.customer

data class CustomerInfoBean (
        var SHARES:Int=0,
        var SUMVISITOR:Int=0,
        var VISITOR:Int=0
)
