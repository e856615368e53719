/*
 * Declares a bare type with no constructor parameters or members.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

class MallHomeSpecialOfferBean
