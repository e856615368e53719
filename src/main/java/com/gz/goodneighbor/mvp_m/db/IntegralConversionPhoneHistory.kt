/*
 * Holds an id, phone, date and address, all nullable and defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.db

data class IntegralConversionPhoneHistory(
    var id: Long? = null,
    var phone: String? = null,
    var date: Long? = null,
    var address: String? = null


)
