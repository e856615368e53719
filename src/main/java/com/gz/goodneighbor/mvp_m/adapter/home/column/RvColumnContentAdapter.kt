/*
 * Binds column content rows showing the title, the period, and send and browse counts. When itemId
 * is set, the row whose ID equals it gets highlight colours and every other row gets muted ones.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.column

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean

class RvColumnContentAdapter(res: Int, mData:List<ColumnBean>) :BaseQuickAdapter<ColumnBean,BaseViewHolder>(res,mData){
    /**
     * While this is null, convert leaves text colours at the layout defaults. A new value only
     * reaches rows bound after it is set.
     */
    var itemId:String? = null
    override fun convert(helper: BaseViewHolder, item: ColumnBean) {
        helper.setText(R.id.tv_column_content_item_title,item.NAME ?: "")
            .setText(R.id.tv_column_content_item_periods,item.PERIODS ?: item.COLUMNNAME ?: "")
            .setText(R.id.tv_column_content_item_send,(item.SENDCOUNT ?: 0).toString())
            .setText(R.id.tv_column_content_item_look,(item.BROWSECOUNT ?: 0).toString())
        // Both branches set both colours, so a recycled row never keeps an old highlight.
        if(itemId != null){
            val title = helper.getView<TextView>(R.id.tv_column_content_item_title)
            val periods = helper.getView<TextView>(R.id.tv_column_content_item_periods)
            // With itemId "5", only the row whose ID is "5" gets the main title colour.
            if(item.ID == itemId){
                title.setTextColor(mContext.resources.getColor(R.color.main))
                periods.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
            }else{
                title.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDeepen))
                periods.setTextColor(mContext.resources.getColor(R.color.colorBlackTextHint))
            }

        }

    }
}
