/*
 * Recycler adapter that writes each string of its list into the row's tv_test view.
 */
package com.gz.goodneighbor.mvp_m.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvTestAdapter : BaseQuickAdapter<String, BaseViewHolder> {
    constructor(res: Int, mOurData: List<String?>) : super(res, mOurData)

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // A null item shows "test" instead, and a null holder skips binding altogether.
        helper?.setText(R.id.tv_test, item ?: "test")
    }
}
