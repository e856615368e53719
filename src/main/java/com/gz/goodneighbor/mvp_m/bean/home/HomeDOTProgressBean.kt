/*
 * Holds one mutable progress record: two count pairs that default to 0, plus nullable menu, link,
 * name and level fields.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class HomeDOTProgressBean(
        var PCOUNT: Int? = 0,
        var PCOUNTOK: Int? = 0,
        var QCOUNT: Int? = 0,
        var QCOUNTOK: Int? = 0,
        var MENUID: String? = null,
        var URL: String? = null,
        var NAME: String? = null,
        var PARENT_NAME: String? = null,
        var T_LEVEL: Int? = null

) {
}
