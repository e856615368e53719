/*
 * Declares a class with no properties or members of its own.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.commercial

class CommercialDetailBean
