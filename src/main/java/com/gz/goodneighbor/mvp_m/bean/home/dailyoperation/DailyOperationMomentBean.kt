/*
 * Carries one moment post (text, images, video, author and date) as a list item whose type field
 * selects its adapter layout through getItemType.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 日常运营朋友圈实体
 */
data class DailyOperationMomentBean(
    var type: Int = TYPE_TEXT,
    var CONTENT: String? = null,//内容
    var VIDEO: String? = null,//视频
    var VIDEO_PIC: String? = null,//视频封面
    var CREATE_DATE: String? = null,//日期
    var CUPIC: String? = null,//头像
    var ID: String? = null,
    var NAME: String? = null,//名字
    var PICS: String? = null,//图片
    var RN: Int? = null,
    var SEND_NUMBER: String? = null,
    var picList: List<String>? = null,//图片
    var STATUS: Int? = null
) : MultiItemEntity {
    /**
     * These values are returned as the item type, so each one needs its own layout in the adapter;
     * type defaults to TYPE_TEXT.
     */
    companion object {
        val TYPE_TEXT = 1
        val TYPE_TEXT_IMG = 3
        val TYPE_MORE_IMG = 7
        val TYPE_VIDEO = 8
    }

    override fun getItemType(): Int = type

}
