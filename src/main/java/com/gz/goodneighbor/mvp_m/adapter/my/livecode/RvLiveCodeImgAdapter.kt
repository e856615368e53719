/*
 * Shows a live code's QR images as a grid of two view types: normal image tiles and an add tile,
 * each registered to its own layout in init. A normal tile loads the image, shows the scan count
 * only for remote images, and prints the expiry date. mIsEnable switches every normal tile between
 * view mode and edit mode. Taps reach the owner through child click and long-click listeners.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.livecode

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 活码二维码图片
 */
class RvLiveCodeImgAdapter (mOurData: MutableList<LiveCodeImBean>) :
    BaseMultiItemQuickAdapter<LiveCodeImBean, BaseViewHolder>(mOurData){
    /**
     * Formats only the date part of the expiry time.
     */
    var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * When true, tiles show the delete icon and an edit marker on the expiry text. It must be
     * followed by a refresh to take effect.
     */
    var mIsEnable = false
    init {
        addItemType(LiveCodeImBean.TYPE_NORMAL, R.layout.item_live_code_img)
        addItemType(LiveCodeImBean.TYPE_ADD, R.layout.layout_bottom_live_code_img_add)
    }
    override fun convert(helper: BaseViewHolder?, item: LiveCodeImBean?) {
        when(item?.itemType){
            LiveCodeImBean.TYPE_NORMAL ->{
                MyImageLoader.load(mContext, item?.EVMURL?:"", helper?.getView<ImageView>(R.id.iv_live_code_img_item_img)!!, R.drawable.ic_default, R.drawable.ic_default)
                //是否是远程的（已经上传存储的）
                if(item?.isRemote==true){
                    // The count label is made non-focusable and non-clickable, and is shown only
                    // for remote items.
                    helper?.getView<TextView>(R.id.tv_live_code_img_item_times)?.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                        isClickable = false
                        visibility=View.VISIBLE
                        text="已扫\n${item?.SWEEPSNUMBER?:0}次"
                    }
                }else{
                    helper?.getView<TextView>(R.id.tv_live_code_img_item_times)?.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                        isClickable = false
                        visibility=View.GONE
                    }
                }
                // FAILURETIME is taken as epoch milliseconds. A null value becomes 0L, so the
                // label prints the epoch date rather than failing.
                helper?.setText(R.id.tv_live_code_img_item_failure_time,"失效时间\n${format.format(Date(item?.FAILURETIME?:0L))}")
                        ?.addOnClickListener(R.id.iv_live_code_img_item_delete)
                        ?.addOnClickListener(R.id.tv_live_code_img_item_failure_time)

                        ?.addOnLongClickListener(R.id.iv_live_code_img_item_delete)
                        ?.addOnLongClickListener(R.id.tv_live_code_img_item_failure_time)

                //是否可用
                if(mIsEnable){
                    helper?.setVisible(R.id.iv_live_code_img_item_delete, true)
                    helper?.getView<TextView>(R.id.tv_live_code_img_item_failure_time)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit, 0)
                }else{
                    helper?.setVisible(R.id.iv_live_code_img_item_delete, false)
                    helper?.getView<TextView>(R.id.tv_live_code_img_item_failure_time)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            // The add tile only wires its click overlay. It has no data to bind.
            LiveCodeImBean.TYPE_ADD ->{
                helper?.addOnClickListener(R.id.view_live_code_img_item_click)
            }
        }
    }
}
