/*
 * Holds one service item's display, sharing and QR-code layout values as nullable, upper-case
 * properties, and reports an adapter view type for multi-type lists. The class implements
 * MultiItemEntity so a multi-item RecyclerView adapter can ask each entry for its layout type.
 * That answer is computed only from the SHOWTYPE string, with the companion constants supplying
 * the image and text codes. All other fields are plain data with no logic attached here.
 */
package com.gz.goodneighbor.mvp_m.bean.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every constructor parameter has a default, so the class can be built with no arguments and
 * filled in later through its mutable properties. As a data class, equals, hashCode, copy and
 * toString cover all of these properties, including type. The type property starts at TYPE_IMG,
 * but getItemType does not read it.
 */
data class EveryDayNeedBean(var type: Int = TYPE_IMG,
                            var COLUMNID: String? = null,

                            /**
                             * 区县广场当前分类名称(质量监督、消防安全、国土资源局......)
                             */
                            var COLUMNNAME: String? = null,

                            /**
                             * 用于标记便民服务产品信息那些需要显示，-1是不显示，-2是标记为删除
                             */
                            var COLUMNSTATUS: String? = null,

                            /**
                             * 当前分类产品信息主键(首页推荐、地方服务、阅读专区.....)
                             */
                            var ID: String? = null,

                            /**
                             * 便民服务产品信息项目名称
                             */
                            var NAME: String? = null,

                            /**
                             * 便民服务项目 设置成分享后分享的描述内容
                             */
                            var PERIODS: String? = null,

                            /***
                             * 便民服务产品信息图片
                             */
                            var PIC: String? = null,

                            var SHOWPIC: String? = null,

                            /**
                             * 便民服务项目 简介（分享描述）
                             */
                            var SHOWTXT: String? = null,

                            var SHOWTYPE: String? = null,

                            /***
                             * （注这是便民服务产品信息项目标签）
                             * 便民服务产品 标签（历史事迹）....
                             */
                            var STATUS: String? = null,

                            var TAG: String? = null,

                            var TYPENAME: String? = null,

                            var URL: String? = null,

                            /**
                             * 分享链接
                             */
                            var SHAREURL: String? = null,

                            /**
                             * 分享类型
                             * 1图片、2文字、3网页
                             */
                            var SHARETYPE: String? = null,

                            /**
                             * 分享图片
                             */
                            var SHAREPIC: String? = null,

                            /**
                             * 是否二维码拼接。首页图标便民服务依赖此字段才好区分是否为列表。
                             * 1-拼接；0-非拼接
                             */
                            var ISSPLICING: String? = null,

                            /**
                             * 二维码大小（只拼接二维码时）
                             */
                            var EWMSIZE: Float? = null,

                            /**
                             * 二维码左边间距占背景图的比例
                             */
                            var MARGINLEFT: Float? = null,

                            /**
                             * 二维码顶部间距占背景图的比例
                             */
                            var MARGINTOP: Float? = null,

                            /**
                             * 文字(如：我要揭榜)左边间距占背景图宽度的比例
                             */
                            var SENTENCEMARGINLEFT: Float? = null,

                            /**
                             * 文字(如：我要揭榜)顶部间距占背景图高度的比例
                             */
                            var SENTENCEMARGINTOP: Float? = null,

                            /**
                             * 文字大小比例
                             */
                            var SENTENCESIZE: Float? = null,

                            /**
                             * 文字内容
                             */
                            var SENTENCECONTENT: String? = null,

                            /**
                             * 文字颜色
                             */
                            var SENTENCECOLOR: String? = null,

                            /**
                             * 文字右边间距占背景图宽度比例
                             */
                            var SENTENCEMARGINRIGHT: Float? = null,

                            /**
                             * 是否显示新标签
                             * 0：不显示
                             * 1：显示
                             */
                            var ISNEW: String? = null
) : MultiItemEntity {

    // Item-type codes shared by every instance: TYPE_IMG is 0 and TYPE_TEXT is 1, matching what
    // getItemType returns for SHOWTYPE values "0" and "1".
    companion object {
        val TYPE_IMG = 0
        /**
         * The private setter lets outside code read TYPE_TEXT but not reassign it. Nothing shown
         * changes it, so it stays 1.
         */
        var TYPE_TEXT = 1
            private set
    }

    // SHOWTYPE is parsed with String.toInt: "0" gives 0 (TYPE_IMG), "1" gives 1, and null falls
    // back to TYPE_TEXT. Text that is not a plain integer, such as "" or " 1", throws
    // NumberFormatException instead of falling back.
    override fun getItemType(): Int {
        // The !! is required because SHOWTYPE is a mutable property, so Kotlin cannot smart-cast
        // it to non-null after the check.
        return if (SHOWTYPE != null) SHOWTYPE!!.toInt() else TYPE_TEXT
    }
}
