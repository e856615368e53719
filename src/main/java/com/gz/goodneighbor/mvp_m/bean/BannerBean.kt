package com.gz.goodneighbor.mvp_m.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 广告 / 轮播图。Passed between screens as a Parcelable ("banner_bean") and cached as JSON;
 * BannerHelper.clickBanner opens the page named by MODULETYPE.
 */
@Parcelize
data class BannerBean(
    var ADVID: String? = null,// 广告ID
    var ADVNAME: String? = null,// 广告名称
    var ADVIMG: String? = null,// 广告图片
    var ADVURL: String? = null,// 跳转网址
    var ADVTYPE: String? = null,// 广告类型
    var STATUS: Int? = null,// 状态, 50 可点击
    var MODULETYPE: String? = null,// 跳转模块
    var COLUMNS: String? = null,// 专栏ID
    var COLUMNNAME: String? = null,// 专栏名称
    var COLUMNSTATUS: String? = null,// 专栏状态
    var INFORMATIONTYPE: String? = null,// 资讯 / 海报类型
    var POSTER: String? = null,// 海报ID
    var ARTICLE: String? = null,// 文章ID
    var GOODSID: String? = null,// 商品ID
    var SHOPID: String? = null,// 店铺ID
    var SHOPNAME: String? = null,// 店铺名称
    var GOODSMENUID: String? = null,// 商品分类ID
    var MENUNAME: String? = null,// 商品分类名称
    var MENULEVEL: Int? = null,// 商品分类级别
    var MENUPARENTNAME: String? = null// 上级分类名称
) : Parcelable
