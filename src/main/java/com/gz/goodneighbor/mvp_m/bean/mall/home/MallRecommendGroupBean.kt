/*
 * Bundles a title, a mutable list of RecommendGoodsBean items and an index that defaults to 1.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.home

class MallRecommendGroupBean(var title: String = "", var list: MutableList<RecommendGoodsBean> = arrayListOf(), var  index:Int = 1)
