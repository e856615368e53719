package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/**
 * 个人头像实体类
 */
class DOMHeadBean {
}
