/*
 * One entry in the image list of a moment being published; type (TYPE_NORMAL by default, or
 * TYPE_ADD) is returned as the item type, and path holds the image.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 日常运营朋友圈发布图片实体
 */

class DailyOperationMomentImgBean(var type: Int = TYPE_NORMAL, var path: String? = null) :
    MultiItemEntity {
    companion object {
        val TYPE_NORMAL = 1
        val TYPE_ADD = 2
    }

    override fun getItemType(): Int = type


    override fun toString(): String {
        return "DailyOperationMomentImgBean(type=$type, path=$path)"
    }


}
