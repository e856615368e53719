/*
 * Wraps one optional Express value, which is null when not set.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

class LogisticsBean(
    var express: Express? = null
) {
}
