/*
 * Groups conversion items with a selected type and the list of types; every property is nullable
 * and defaults to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

data class IntegralConversionIndexBean(
        var items:List<IntegralConversionItemBean>?=null,
        var type:IntegralConversionType?=null,
        var types: List<IntegralConversionType>? = null) {
    /**
     * Parcelize generates the Parcelable code from the constructor properties, so this nested type
     * can travel in an Intent or Bundle.
     */
    @Parcelize
    data class IntegralConversionType(var CODE: String? = null,
                                      var ID: String? = null,
                                      var NAME: String? = null,
                                      var PIC: String? = null,
                                      var REMARK: String? = null,
                                      var USERINTEGRAL: Int? = null,
                                      var USERMONEY: Double? = null) : Parcelable
}
