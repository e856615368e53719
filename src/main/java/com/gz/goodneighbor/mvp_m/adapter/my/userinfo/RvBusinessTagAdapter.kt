/*
 * Binds a list of business tag beans to rows inflated from the given layout, and writes the same
 * fixed label into each row's rtv_tag view.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.userinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.userinfo.BuinessTagBean

class RvBusinessTagAdapter(res: Int, mOurData: List<BuinessTagBean>) : BaseQuickAdapter<BuinessTagBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder, item: BuinessTagBean) {
        helper.setText(R.id.rtv_tag, "标签")
    }
}
