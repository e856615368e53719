/*
 * Lists messages with an unread marker and an optional multi-select mode. mSelectedItem holds the
 * IDs of checked rows. Each bind reads it to set the check state, and tapping the check icon
 * updates it and redraws that row. setChecking toggles the mode and drops any selection.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.message

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.messae.MessageBean

class RvMessageAdapter (res: Int, mOurDatas: MutableList<MessageBean>) :
        BaseQuickAdapter<MessageBean, BaseViewHolder>(
                res, mOurDatas) {
    var mIsCheckIng = false
    /**
     * The keys are MESSAGEIDs and each value repeats its key. A key being present means the row is
     * checked.
     */
    var mSelectedItem=HashMap<String, String>()
    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {
        var iv_check=helper?.getView<ImageView>(R.id.iv_message_list_item_check)
        var iv_unRead=helper?.getView<ImageView>(R.id.iv_message_list_item_read)
        if(mIsCheckIng){
            iv_check?.visibility=View.VISIBLE
            // Selection is stored by message ID, not by position. It stays with the message if
            // rows move.
            iv_check?.isSelected=mSelectedItem[item?.MESSAGEID]!=null
        }else{
            iv_check?.visibility=View.GONE
        }
        when(item?.FLAG){
            10->{//未读
                iv_unRead?.visibility=View.VISIBLE
            }
            else ->{
                iv_unRead?.visibility=View.GONE
            }
        }
        helper?.setText(R.id.tv_message_list_item_title, item?.MESSAGE)
                ?.setText(R.id.tv_message_list_item_date, item?.CREATE_TIME)
                // The listener is replaced on every bind, so it acts on the item now shown in this
                // holder. If the position is unknown, it falls back to row 0.
                iv_check?.setOnClickListener {
                    if(mSelectedItem[item?.MESSAGEID]==null){
                        mSelectedItem.put(item?.MESSAGEID!!, item.MESSAGEID!!)
                    }else{
                        mSelectedItem.remove(item?.MESSAGEID!!)
                    }
                    notifyItemChanged(helper?.layoutPosition?:0)
                }
        //监听点击
        helper?.addOnClickListener(R.id.cl_message_list_item_message_content)
    }
    /**
     * Clearing the selection on both entering and leaving keeps old picks from showing up in the
     * next session.
     */
    fun setChecking(){
        mIsCheckIng =!mIsCheckIng
        mSelectedItem.clear()
        notifyDataSetChanged()
    }

}
