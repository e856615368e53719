package com.gz.goodneighbor.mvp_m.bean.home.sign

/**
 *    @desc   : 签到样式
 **/
class SignStyleBean(
    var drawable: Int,
    var type: Int
)
