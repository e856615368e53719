/*
 * Holds a title, a type code matching the companion constants TYPE_REFRESH (1) or TYPE_MORE (2),
 * and refresh count and index, both defaulting to zero.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.home

class MallHomeTitle(var title:String,var type:Int,var refreshCount:Int = 0,var refreshIndex:Int = 0) {
    companion object{
        val TYPE_REFRESH = 1
        val TYPE_MORE = 2
    }
}
