package com.gz.goodneighbor.mvp_m.bean.mall

/**
 * Plain class, so two cards with identical fields are still unequal.
 */
class IdCardBean(
    var id: String,// 身份证唯一id
    var idNumber: String,// 身份证号码
    var idName: String// 名称
)
