/*
 * Holds a phone number's province, city, codes and type as six nullable strings, null by default,
 * with data-class value equality.
 */
package com.gz.goodneighbor.mvp_m.bean.my.integral

data class MobileLocalBean(
    var areaCode: String? = null,
    var city: String? = null,
    var phoneNumber: String? = null,
    var phoneType: String? = null,
    var province: String? = null,
    var zipCode: String? = null
)
