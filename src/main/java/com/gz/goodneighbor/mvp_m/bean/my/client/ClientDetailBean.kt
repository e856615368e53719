/*
 * Pairs a customer record with its relations; either may stay null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.client

data class ClientDetailBean(
    var customer: Customer? = null,
    var relations: Relations? = null
)
