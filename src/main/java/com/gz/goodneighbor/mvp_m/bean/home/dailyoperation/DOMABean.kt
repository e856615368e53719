/*
 * Holds one daily-operation list entry, built to feed a multi-item list adapter through
 * MultiItemEntity, where the mutable type field selects the row layout. Entries can nest through
 * subitemList, and the companion constants supply the allowed type codes.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * With no type given, an entry reports TYPE_TEXT_IMG (1). Each instance gets its own empty
 * picList, so adding pictures to one entry never touches another. subitemList stays null until it
 * is assigned.
 */
data class DOMABean(var ID: String?=null,
                    var type: Int=TYPE_TEXT_IMG,
                    var isChild:Boolean = false,
                    var ACHIEVING_STANDARDS:String? =null,
                    var ACTIVEPOINT:Int = 0,
                    var CONTENT_ID:String? = null,
                    var CONTENT_COLUMN_ID: String? = null,
                    var CONTENT_TXT: String? = null,
                    var END_TIME: String?=null,
                    var EXECUTIONCYCLE: String? = null,
                    var IMPLEMENTCOU:Int?=null,
                    var ISHAVEITEM:String? = null,
                    var ISIMPLEMENT:Int = 0,
                    var IS_ACHIEVING:Int = 0,
                    var MAINTASKID:String? = null,
                    var TIPS_TXT:String?=null,
                    var NAME:String?=null,
                    var PHASE:String?=null,
                    var COMPLETE_COUNT:String?= null,
                    var QUNTASKTYPE:Int = 0,
                    var TEMPLATE_MESSAGE: String?=null,
                    var SEND_DATE:String? = null,
                    var CONTENT_TITLE:String?=null,
                    var IOC:String?=null,
                    var IOC_TITLE:String?=null,
                    var SHARE_DETAIL: String?=null,
                    var URL: String? = null,
                    var PICS:String?=null,
                    var SORT:Int=0,
                    var START_TIME:String?=null,
                    var VALIDITYDATE:Int = 0,
                    var subitemList: List<DOMABean>?=null,
                    var picList: MutableList<String> = mutableListOf<String>()
                    ): MultiItemEntity{
    // The adapter reads this value for the row's view type, so changing type after creation
    // changes which layout the row uses.
    override fun getItemType(): Int {
        return type
    }
    // The codes 1 through 7 are distinct, so each one maps to one layout.
    companion object{
        val TYPE_TEXT_IMG = 1//文字图片
        val TYPE_URL = 2//链接
        val TYPE_QUESTION = 3//调查问卷
        val TYPE_POSTER = 4//海报
        val TYPE_MORE_IMG = 5//多图预览
        val TYPE_PARENT = 6
        val TYPE_COLUMN = 7

    }
}
