package com.gz.goodneighbor.widget.filter.inter

import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

interface FilterListener {
    fun onTypeSlect(supplyAndDemand: FilterBean.AmenuTwo?,amenuTwoChild: FilterBean.AmenuTwo?)
    fun onSortSlect(sortBean: FilterBean.GoodsSorting?)
    /**
     * The area may be null; a null location means the area itself (one without locations) was chosen.
     */
    fun onLocatSelect(
        areaBean: FilterBean.BusinessCircle?,
        locatBean: FilterBean.BusinessCircle.BusinessCircleList?
    )
    fun setCurrentContentHeight(currentContentHeight : Float)
    /**
     * 收缩
     */
    fun fold()

    /**
     * 展开
     */
    fun expand()
    /**
     * 展开收缩转换
     */
    fun switch_()
}
