/*
 * Holds a name with a list of text entries, parcelable so it can pass between Android components.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.voucher

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class VoucherExplainBean(
    var NAME: String? = null,
    var LIST: MutableList<VoucherExplainContentBean> = mutableListOf()
) : Parcelable {

    /**
     * Each entry wraps a single CONTENT string.
     */
    @Parcelize
    class VoucherExplainContentBean(var CONTENT:String?=null):Parcelable

}
