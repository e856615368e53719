/*
 * Binds each LogisticsRecord to a timeline row showing its station text and time. Only the entry
 * at position 0 is marked selected, and view3 is hidden on the last row.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsRecord

class RvLogisticsAdapter(res: Int, mData: MutableList<LogisticsRecord>)
    : BaseQuickAdapter<LogisticsRecord, BaseViewHolder>(res, mData) {
    override fun convert(helper: BaseViewHolder, item: LogisticsRecord) {
        val tvTitle = helper.getView<TextView>(R.id.tv_logistics_item_msg)   //标题
        val tvDate = helper.getView<TextView>(R.id.tv_logistics_item_date)   //日期
        val view1 = helper.getView<View>(R.id.view1)
        val view3 = helper.getView<View>(R.id.view3)
        tvTitle.text = item.ACCEPTSTATION.toString()
        tvDate.text = item.ACCEPTTIME.toString()

        //只有第一项为选中状态
        tvTitle.isSelected = helper.layoutPosition == 0
        tvDate.isSelected = helper.layoutPosition == 0
        view1.isSelected = (helper.layoutPosition == 0)
        // Both branches set visibility so a recycled last row shows view3 again when reused. With
        // 5 records, only position 4 hides it.
        if (helper.layoutPosition == mData.size - 1) {
            view3.visibility = View.GONE
        }else{
            view3.visibility = View.VISIBLE
        }
    }

}
