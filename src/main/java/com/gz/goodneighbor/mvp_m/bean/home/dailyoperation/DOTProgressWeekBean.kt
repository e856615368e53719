package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 周进度
 */
data class DOTProgressWeekBean(var list: List<DOTProgressBean>)
