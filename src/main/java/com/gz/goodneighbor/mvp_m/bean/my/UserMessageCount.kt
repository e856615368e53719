/*
 * Mutable holder of three nullable integer counts, each defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my

class UserMessageCount(
    var ASSESSNUM: Int? = null,
    var CUSTOMERNUM: Int? = null,
    var PARTNERNUM: Int? = null
)
