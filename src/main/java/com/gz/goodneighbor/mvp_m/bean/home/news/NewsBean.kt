/*
 * Holds one news record and reports which list row type it uses, so a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library can choose a big-picture or small-picture layout based on
 * PICTURETYPE.
 */
package com.gz.goodneighbor.mvp_m.bean.home.news

import com.chad.library.adapter.base.entity.MultiItemEntity

data class NewsBean(
        var BROWSE_TIME: Int = 0,
        var BUY_INTEGRAL: String? = null,
        var BUY_MONEY: String? = null,
        var CANUSE: String? = null,
        var INFORMATIONID: String? = null,
        var INFORMATION_IMAGE: String? = null,
        var INFORMATION_TYPE: String? = null,
        var NAME: String? = null,
        var REMARKS: String? = null,
        var RN: Int = 0,
        var SHARE_COUNT: Int = 0,
        var SHARE_DETAIL: String? = null,
        var SHARE_PIC: String? = null,
        var SHARE_TITLE: String? = null,
        var SHARE_URL: String? = null,
        var TAGS_NAME: String? = null,
        var TYPE_ID: String? = null,
        var USERID: String? = null,
        var USERNAME: String? = null,
        var SHARE_TXT: String? = null,
        var EFFECTIVE_TIME: String? = null,
        var TYPES: String? = null,
        var PICTURETYPE:Int? = null,//图片类型  1：大图模式
        var isNew:Boolean = false,
        var ROLELLEVEL:Int = 0
) : MultiItemEntity {
    /**
     * These are the only two values getItemType returns, and STYLE_BIG can be reassigned only from
     * inside this class.
     */
    companion object {
        val STYLE_SMALL = 0
        var STYLE_BIG = 1
            private set
    }

    override fun getItemType(): Int {
        // Only a PICTURETYPE of exactly 1 gives STYLE_BIG (1), while null, 0 or 2 all give
        // STYLE_SMALL (0).
        return if (PICTURETYPE == null || PICTURETYPE != 1) STYLE_SMALL else STYLE_BIG
    }
}
