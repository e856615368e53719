package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 运营助手的资源列表
 */
class DOMAResourcesBean {
}
