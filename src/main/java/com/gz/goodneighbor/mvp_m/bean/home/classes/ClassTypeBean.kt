/*
 * Mutable data class of five nullable strings; every default is null, which gives it a no-argument
 * constructor.
 */
package com.gz.goodneighbor.mvp_m.bean.home.classes

data class ClassTypeBean (
        var COURSEHOURCHART: String? = null,
        var COURSEHOURICON: String? = null,
        var COURSEHOURTYPE: String? = null,
        var ID: String? = null,
        var SORT: String? = null
)
