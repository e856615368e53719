package com.gz.goodneighbor.mvp_m.bean.my.pertner

/**
 * 合伙人业绩: this month's team sales, this month's own sales and the total, in yuan.
 */
data class PartnerSalesData(
    var MYSALESINMONEY: Double = 0.toDouble(),// 本月团队业绩
    var MYPERSONALSALESINMONEY: Double = 0.toDouble(),// 本月个人业绩
    var SUMMONEY: Double = 0.toDouble()// 累计业绩
)
