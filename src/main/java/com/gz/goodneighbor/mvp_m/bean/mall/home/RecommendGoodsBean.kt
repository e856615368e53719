/*
 * Declares RecommendGoodsBean with no members; MallRecommendGroupBean stores instances of it in
 * its list.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.home

class RecommendGoodsBean
