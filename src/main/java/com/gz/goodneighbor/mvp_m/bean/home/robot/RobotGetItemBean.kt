/*
 * Tags a list row with an integer that the multi-item adapter reads back as its view type.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RobotGetItemBean(var type: Int) : MultiItemEntity {
    companion object {
        val STEP1: Int = 1
        val STEP2: Int = 2
        val STEP3: Int = 3
    }

    override fun getItemType(): Int = type

}
