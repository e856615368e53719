/*
 * Bundles a title, a mutable list of MallHomeActivityBean items and an index that defaults to 1.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.home

class MallActivityGroupBean(var title:String="",var list:MutableList<MallHomeActivityBean> = arrayListOf(),var index:Int = 1)
