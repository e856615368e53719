/*
 * Data class wrapping one non-null text string, which has no default value.
 */
package com.gz.goodneighbor.mvp_m.bean.app

data class TabBean(
        var text:String
)
