/*
 * Receives the chosen type, sort and location, any of which may be null, plus whether a search
 * should run.
 */
package com.gz.goodneighbor.widget.filter.inter

import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

interface FilterSelectedListener {
    fun onSelected(typeBean: FilterBean.AmenuTwo?,
                   sortBean: FilterBean.GoodsSorting?,
                   locatBean: FilterBean.BusinessCircle.BusinessCircleList?,
                    toSearch : Boolean
    )
}
