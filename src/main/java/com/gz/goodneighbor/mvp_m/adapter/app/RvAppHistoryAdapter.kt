/*
 * Binds a list of AppSearchHistory rows, each showing its content text, and keeps an optional
 * footer label in step with whether the list is empty. Callers set mFootView and call
 * notifyDataChanged after changing the list, so the footer and the rows refresh together.
 */
package com.gz.goodneighbor.mvp_m.adapter.app

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory

class RvAppHistoryAdapter(var mOurData: List<AppSearchHistory>, var res: Int) : BaseQuickAdapter<AppSearchHistory, BaseViewHolder>(res, mOurData) {
    var mFootView: TextView? = null
    override fun convert(helper: BaseViewHolder, item: AppSearchHistory) {
        val content = item.content
        helper.setText(R.id.tv_search_content, content ?: "")
        // Both branches set the divider because holders are recycled. Only layout position 0 hides
        // it.
        if (helper.layoutPosition == 0) {
            helper.setVisible(R.id.view_dividers, false)
        } else {
            helper.setVisible(R.id.view_dividers, true)
        }
    }

    fun notifyDataChanged() {
        if (mOurData.size == 0) {
            mFootView?.text = "搜索记录为空"
            mFootView?.isClickable = false
        } else {
            mFootView?.text = "清空搜索记录"
            mFootView?.isClickable = true
        }
        notifyDataSetChanged()
    }
}
