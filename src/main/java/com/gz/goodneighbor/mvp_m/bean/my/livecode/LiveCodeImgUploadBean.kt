package com.gz.goodneighbor.mvp_m.bean.my.livecode

/**
 * Description:上传返回的图片地址
 */
data class LiveCodeImgUploadBean(
    var codeId:String?=null,
    var equrl:String?=null,
    var failureTime:String?=null
)
