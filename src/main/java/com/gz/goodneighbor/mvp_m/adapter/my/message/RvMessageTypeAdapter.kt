/*
 * Binds each message category row to its title, remark, date and icon, with fallback text for null
 * fields. A count badge is shown only when the category's NUM is above zero. The badge text comes
 * from getTextForPlus, and the icon is loaded with a default image.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.message

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.messae.MessageTypeBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.getTextForPlus

/**
 * 消息分类
 */
class RvMessageTypeAdapter (res: Int, mOurDatas: MutableList<MessageTypeBean>) :
        BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(
                res, mOurDatas) {
    override fun convert(helper: BaseViewHolder?, item: MessageTypeBean?) {
        helper?.setText(R.id.tv_message_type_list_item_title, item?.TITLE?:"未知")
                ?.setText(R.id.tv_message_type_list_item_tip, item?.REMARK?:"")
                ?.setText(R.id.tv_message_type_list_item_date, item?.CREATE_TIME?:"未知")
        val mTvNum=helper?.getView<TextView>(R.id.tv_message_type_list_item_num)
        // A null NUM is treated as 0, which hides the badge. For example, NUM 3 shows it and NUM 0
        // hides it.
        if(item?.NUM?:0>0){
            mTvNum?.visibility=View.VISIBLE
        }else{
            mTvNum?.visibility=View.GONE
        }
        mTvNum?.text=getTextForPlus(item?.NUM?:0)
        // A null PIC becomes an empty path, so the default image is passed for that case.
        ImageLoader.loadForDefault(item?.PIC?:"",helper?.getView(R.id.iv_message_type_list_item_img), R.drawable.ic_default)
    }

}
