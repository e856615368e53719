/*
 * Binds SearchHistory rows to their content text. notifyDataChanged refreshes the rows and sets
 * the optional footer's text and clickability from whether the adapter's list is empty.
 */
package com.gz.goodneighbor.mvp_m.adapter.app

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.db.SearchHistory

class RvHistoryAdapter(var mData: List<SearchHistory>, var res: Int) : BaseQuickAdapter<SearchHistory, BaseViewHolder>(res, mData) {
    var mFootView: TextView? = null
    override fun convert(helper: BaseViewHolder, item: SearchHistory) {
        val content = item.content
        helper.setText(R.id.tv_search_content, content ?: "")
    }

    fun notifyDataChanged() {
        // Reads the adapter's own data rather than mData. An empty list turns the footer into a
        // non-clickable notice.
        if (data.size == 0) {
            mFootView?.text = "搜索记录为空"
            mFootView?.isClickable = false
        } else {
            mFootView?.text = "清空搜索记录"
            mFootView?.isClickable = true
        }
        notifyDataSetChanged()
    }
}
