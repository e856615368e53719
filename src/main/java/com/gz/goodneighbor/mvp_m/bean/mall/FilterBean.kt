/*
 * Holds three filter option lists whose entries are nullable-string data classes; categories nest
 * recursively and business circles are grouped by area.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

/**
 * The three outer lists cannot be null, but their entries can, so callers must skip null items.
 */
data class FilterBean(
        var amenuTwo: List<AmenuTwo?>,
        var businessCircle: List<BusinessCircle?>,
        var goodsSorting: List<GoodsSorting?>
) {
    data class GoodsSorting(
            var ID: String? = null,
            var NAME: String? = null,
            var SORTVALUES: String? = null
    )

    data class BusinessCircle(
            var AREA: String? = null,
            var AREANAME: String? = null,
            var businessCircleList: List<BusinessCircleList?>? = null
    ) {
        data class BusinessCircleList(
                var ADDRESS: String? = null,
                var ADID: String? = null,
                var AREA: String? = null,
                var CITY: String? = null,
                var ID: String? = null,
                var NAME: String? = null,
                var PROVINCE: String? = null
        )
    }

    /**
     * The list field reuses this same type, so categories form a tree of any depth; null means no
     * children.
     */
    data class AmenuTwo(
            var ID: String? = null,
            var NAME: String? = null,
            var PARENT_ID: String? = null,
            var PARENT_IDS: String? = null,
            var PIC: String? = null,
            var list: List<AmenuTwo?>? = null
    )
}
