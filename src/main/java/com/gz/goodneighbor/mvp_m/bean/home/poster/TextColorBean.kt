/*
 * Pairs a color Int with a flag marking it as the default; the flag starts false.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

data class TextColorBean(
        var color: Int,
        var isDefault: Boolean = false,
)
