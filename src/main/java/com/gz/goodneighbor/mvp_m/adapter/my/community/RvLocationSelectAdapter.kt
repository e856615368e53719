/*
 * Lists location candidates by title only; a null TITLE is handed straight to setText, and no
 * distance or highlighting is applied here.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean

class RvLocationSelectAdapter(res:Int, mOurData:MutableList<LocationBean>): BaseQuickAdapter<LocationBean, BaseViewHolder>(res,mOurData) {
    override fun convert(helper: BaseViewHolder?, item: LocationBean?) {
        //设置名字
        helper?.setText(R.id.tv_location_select_item_name,item?.TITLE)
    }
}
