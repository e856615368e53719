/*
 * Binds ColumnBean rows for ColumnActivity and picks the content by itemType. A TYPE_NORMAL row
 * shows the name, type name, picture and a to-list button. A TYPE_FOOTER row clears the texts,
 * shows a fixed image and hides the button.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.column

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvColumnAdapter(res: Int, mData:List<ColumnBean>) : BaseQuickAdapter<ColumnBean,BaseViewHolder>(res,mData){
    /**
     * Holds the layout id given to the constructor; convert never reads it.
     */
    var res:Int = 0
    init {
        this.res = res
    }
    override fun convert(helper: BaseViewHolder, item: ColumnBean) {
        if(item.itemType == ColumnActivity.TYPE_NORMAL){
            helper.setText(R.id.tv_column_item_hint, item.NAME ?: "")
                .setText(R.id.tv_column_item_type,item.TYPENAME ?: "")
            MyImageLoader.load(mContext,item.PIC
                ?: "",helper.getView<ImageView>(R.id.iv_column_item_img),R.drawable.ic_default_2,R.drawable.ic_default_2)
            // A null COLUMNSTATUS also differs from 2, so the button is shown for it.
            if(item.COLUMNSTATUS != 2){
                helper.setVisible(R.id.cl_column_item_to_list,true)
            }else{
                helper.setVisible(R.id.cl_column_item_to_list,false)
            }
            // Registering the child click lets the adapter's item-child click listener receive
            // taps on the to-list button.
            helper.addOnClickListener(R.id.cl_column_item_to_list)
        }else if(item.itemType == ColumnActivity.TYPE_FOOTER){
            // The texts are blanked because this holder may have been recycled from a normal row.
            helper.setText(R.id.tv_column_item_hint, "")
                .setText(R.id.tv_column_item_type,"")
            MyImageLoader.load(mContext,R.drawable.image_gengduo,helper.getView<ImageView>(R.id.iv_column_item_img),R.drawable.ic_default_2,R.drawable.ic_default_2)
            helper.setVisible(R.id.cl_column_item_to_list,false)
        }
    }
}
