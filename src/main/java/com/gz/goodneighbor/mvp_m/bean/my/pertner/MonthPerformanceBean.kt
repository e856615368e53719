/*
 * Holds three mutable totals, two integers and one double, each defaulting to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

data class MonthPerformanceBean(
    var SUMINTEGRAL: Int = 0,
    var SUMMONEY: Double = 0.toDouble(),
    var THISMONTHSUMINTEGRAL: Int = 0)
