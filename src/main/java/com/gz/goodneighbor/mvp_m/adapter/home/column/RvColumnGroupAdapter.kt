/*
 * Binds column group rows with a title, a type label, a look button and an image. The look
 * button's visibility comes from the STATUS string.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.column

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnGroupBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

class RvColumnGroupAdapter(res: Int, mData:List<ColumnGroupBean>) :BaseQuickAdapter<ColumnGroupBean,BaseViewHolder>(res,mData){
    override fun convert(helper: BaseViewHolder, item: ColumnGroupBean) {
        // The title falls back from CONTENTNAME to NAME and then to fixed text.
        helper.setText(R.id.tv_column_group_title,item.CONTENTNAME ?: item.NAME ?: "邻居课堂")
            .setText(R.id.tv_column_group_type,item.NAME ?: "邻居课堂")

        // Taps on the look button go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_column_group_item_look)
        val tv = helper.getView<TextView>(R.id.tv_column_group_item_look)
        // STATUS "0" or "1" shows the button and "2" hides it. Any other value, null included,
        // leaves the visibility the recycled view already had.
        when(item.STATUS){
            "0"->{
                tv.visibility = View.VISIBLE
            }
            "1"->{
                tv.visibility = View.VISIBLE
            }
            "2"->{
                tv.visibility = View.GONE
            }
        }

        // PIC is passed on unchanged, even when it is null.
        ImageLoader.load(item.PIC,helper.getView<ImageView>(R.id.iv_column_group))
    }

}
