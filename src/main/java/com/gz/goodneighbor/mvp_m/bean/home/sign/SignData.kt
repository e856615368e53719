/*
 * Plain holder of sign state; both counts default to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

class SignData(
    var DAYS: String? = null,
    var SIGN_COUNT: Int = 0,
    var ALL_SIGN_COUNT: Int = 0,
    var BSIGNINTEGRAL: Int? = null,
    var ISSIGN: String? = null
)
