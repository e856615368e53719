/*
 * Fills each row's text view with the item's MODULENAME, or an empty string when the item or its
 * name is null.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.PageViewTypeBean

class RvPageviewTypeAdapter(res: Int, mOurData: MutableList<PageViewTypeBean>) : BaseQuickAdapter<PageViewTypeBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: PageViewTypeBean?) {
        helper?.setText(R.id.tv_integral_record_type_all, item?.MODULENAME ?: "")
    }
}
