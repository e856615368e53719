/*
 * Models one code image as a multi-type list item, defaulting to TYPE_NORMAL.
 */
package com.gz.goodneighbor.mvp_m.bean.my.livecode

import com.chad.library.adapter.base.entity.MultiItemEntity

data class LiveCodeImBean(
        var type: Int = TYPE_NORMAL,
        var FAILURETIME: Long?=null,
        var isRemote:Boolean = true,
        var CODEID:String?=null,
        var EVMURL: String?=null,
        var SWEEPSNUMBER:Int?=null) : MultiItemEntity {
    /**
     * Returns type as set, so reassigning it switches the item's view type.
     */
    override fun getItemType(): Int {
        return type
    }

    companion object {
        val TYPE_NORMAL = 1
        val TYPE_ADD = 2
    }
}
