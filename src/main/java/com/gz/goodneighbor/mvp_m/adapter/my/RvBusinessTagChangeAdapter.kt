/*
 * Renders each business tag as a RadiusTextView and shows it selected only when the tag equals an
 * entry in mSelectDatas, so changes to that list appear only after rows are bound again.
 */
package com.gz.goodneighbor.mvp_m.adapter.my

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.userinfo.BuinessTagBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Description: 商户标签选择RecyclerView适配器
 */

class RvBusinessTagChangeAdapter(res: Int, mOurData: MutableList<BuinessTagBean>) : BaseQuickAdapter<BuinessTagBean, BaseViewHolder>(res, mOurData) {

    /**
     * Read on every bind; matching uses equals on BuinessTagBean.
     */
    var mSelectDatas: MutableList<BuinessTagBean> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: BuinessTagBean) {

        holder.setText(R.id.rtv_tag, "标签")

        val rtv_tag = holder.getView<RadiusTextView>(R.id.rtv_tag)

        // 已选列表中包含当前标签时显示为选中
        rtv_tag.isSelected = false
        // The reset clears state left on a recycled holder, and the break stops a later
        // non-matching entry from clearing a match.
        for (bean in mSelectDatas) {
            rtv_tag.isSelected = item == bean
            if (rtv_tag.isSelected) break
        }


    }
}
