/*
 * A multi-item list entry whose type field picks its adapter view type.
 */
package com.gz.goodneighbor.mvp_m.bean.home.classes

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ClassesLiveMessageBean(
        var type: Int = TYPE_RIGHT
): MultiItemEntity {
    /**
     * Returns type as-is, which is TYPE_RIGHT (1) unless set.
     */
    override fun getItemType(): Int {
        return type
    }

    companion object {

        val TYPE_RIGHT = 1
        val TYPE_LEFT = 2

    }


}
