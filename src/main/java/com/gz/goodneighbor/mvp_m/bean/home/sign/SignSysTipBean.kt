/*
 * Holds two optional remark strings, both defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

class SignSysTipBean(
    var REMARK:String? = null,
    var REMARKS:String? = null
)
