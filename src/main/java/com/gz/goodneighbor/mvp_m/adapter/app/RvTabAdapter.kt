/*
 * Draws a row of tabs. The tab at selectIndex shows the bottom indicator with main-colour text at
 * 17sp, and the rest hide it with black text at 14sp.
 */
package com.gz.goodneighbor.mvp_m.adapter.app

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.TabBean

class RvTabAdapter(res: Int, mOurData: List<TabBean>) : BaseQuickAdapter<TabBean, BaseViewHolder>(res, mOurData) {
    var selectIndex = 0;
    override fun convert(helper: BaseViewHolder?, item: TabBean?) {
        helper?.setText(R.id.tv_tab_title, item?.text ?: "")
        val view: TextView? = helper?.getView(R.id.tv_tab_title)
        // Every branch sets the indicator, colour and size, so a recycled holder never keeps the
        // previous tab's selected look.
        if (helper?.layoutPosition == selectIndex) {
            helper?.setVisible(R.id.iv_tab_bottom, true)
            view?.setTextColor(mContext.resources.getColor(R.color.main))
            view?.textSize = 17f
        } else {
            helper?.setVisible(R.id.iv_tab_bottom, false)
            view?.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
            view?.textSize = 14f
        }
    }
}
