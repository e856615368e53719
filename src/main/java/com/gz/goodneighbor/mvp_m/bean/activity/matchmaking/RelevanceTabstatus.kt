/*
 * Holds two mutable Int counters, SUMLOVE1 and SUMLOVE2, both starting at zero.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

class RelevanceTabstatus {
    var SUMLOVE1=0
    var SUMLOVE2=0
}
