/*
 * Holds a poster url with editable text and image lists.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

data class PostEditBean(
        var url:String = "",
        var textList:MutableList<PostEditTxtBean> = ArrayList(),
        var imgList:MutableList<PostImgBean> = ArrayList()
)
